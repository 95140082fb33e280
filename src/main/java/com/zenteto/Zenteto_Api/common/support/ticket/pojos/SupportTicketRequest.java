package com.zenteto.Zenteto_Api.common.support.ticket.pojos;

import org.springframework.web.multipart.MultipartFile;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SupportTicketRequest {
    private String subject;
    private String orderId;
    private String description;
    private String userEmail;
    private String category;
    private MultipartFile attachmentFile;
}
