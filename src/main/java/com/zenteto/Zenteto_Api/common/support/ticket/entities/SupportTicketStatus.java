/*
 * States a support ticket can be in, including escalated and awaiting the customer.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.entities;

public enum SupportTicketStatus {
    OPEN,
    CLOSED,
    ESCALATED,
    PENDING_CUSTOMER_RESPONSE
}
