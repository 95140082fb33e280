/*
 * Form body for opening a ticket; the category arrives as text and the attachment as an uploaded
 * file, so it binds from multipart data.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.pojos;

import org.springframework.web.multipart.MultipartFile;

import lombok.Data;

@Data
public class SupportTicketRequest {
    private String subject;
    private String orderId;
    private String description;
    private String userEmail;
    private String category;
    private MultipartFile attachmentFile;
}
