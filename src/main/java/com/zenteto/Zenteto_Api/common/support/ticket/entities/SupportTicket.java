/*
 * JPA entity for a support ticket: a ticket number apart from the generated id, subject, order
 * reference, description, the filer's email, a stored attachment path, category and status enums,
 * and a local creation time.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class SupportTicket {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String ticketNumber;
    private String subject;
    private String orderId;
    private String description;
    private String userEmail;
    private String attachmentPath;
    private SupportTicketType category;
    private SupportTicketStatus ticketStatus;
    private LocalDateTime dateTime;
}
