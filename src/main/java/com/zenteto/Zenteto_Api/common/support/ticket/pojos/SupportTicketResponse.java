/*
 * View of a support ticket returned to callers and made with the builder. Category, status and
 * date are plain strings, and any attachment is raw bytes.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.pojos;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SupportTicketResponse {
    private String subject;
    private String orderId;
    private String description;
    private String userEmail;
    private byte[] attachmentFile;
    private String category;
    private String ticketNumber;
    private String ticketStatus;
    private String dateTime;
}
