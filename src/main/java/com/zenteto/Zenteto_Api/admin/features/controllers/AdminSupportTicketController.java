/*
 * Exposes admin HTTP endpoints for support tickets under /api/v1/admin/support/ticket. Each
 * handler passes its request parameters straight to SupportTicketService and wraps whatever the
 * service returns in a ResponseEntity with a fixed status. The controller holds no state of its
 * own beyond the injected service, so listing, lookup, deletion and status changes all behave as
 * that service does.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.common.support.ticket.pojos.SupportTicketResponse;
import com.zenteto.Zenteto_Api.common.support.ticket.services.SupportTicketService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok generates a constructor for the single final field, and Spring injects the service
 * through it.
 */
@AllArgsConstructor
@RestController
@RequestMapping("/api/v1/admin/support/ticket")
@CrossOrigin(value = "*", maxAge = 3600)
public class AdminSupportTicketController {
    private final SupportTicketService supportTicketService;

    @GetMapping("/all")
    public ResponseEntity<List<SupportTicketResponse>> getAllSupportTickets() {
        return new ResponseEntity<>(supportTicketService.getAllSupportTickets(), HttpStatus.OK);
    }

    @GetMapping("/by-uuid")
    public ResponseEntity<SupportTicketResponse> getSupportTicketByUUID(@RequestParam("uuid") String uuid) {
        return new ResponseEntity<>(supportTicketService.getTicketByUUID(uuid), HttpStatus.OK);
    }


    /**
     * The mapping has no leading slash, but Spring still joins it to the class path, giving
     * /api/v1/admin/support/ticket/delete.
     */
    @DeleteMapping("delete")
    public ResponseEntity<NonObjectResponseWrapper> deleteSupportTicket(@RequestParam("uuid") String uuid) {
        return new ResponseEntity<>(supportTicketService.deleteSupportTicket(uuid), HttpStatus.NO_CONTENT);
    }

    @GetMapping("/update")
    public ResponseEntity<NonObjectResponseWrapper> updateSupportTicketStatus(@RequestParam("uuid") String uuid, @RequestParam("status") String status) {
        return new ResponseEntity<>(supportTicketService.updateSupportTicketStatus(uuid,status), HttpStatus.ACCEPTED);
    }
}
