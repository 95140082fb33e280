/*
 * Serves the user-facing support ticket endpoints, with each handler passing its input straight to
 * the injected SupportTicketService and wrapping the result in a ResponseEntity. The HTTP status
 * is fixed per handler and does not depend on what the service returns, while exceptions from the
 * service propagate to Spring's handling.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.common.support.ticket.pojos.SupportTicketRequest;
import com.zenteto.Zenteto_Api.common.support.ticket.pojos.SupportTicketResponse;
import com.zenteto.Zenteto_Api.common.support.ticket.services.SupportTicketService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/user/support/ticket")
@AllArgsConstructor
@CrossOrigin(origins = "*", maxAge = 3600)
public class UserSupportTicketController {
    private final SupportTicketService supportTicketService;

    /**
     * ModelAttribute binds request parameters or form fields onto the request object instead of
     * reading a JSON body, and a successful call answers 201 Created.
     */
    @PostMapping(value = "/create")
    public ResponseEntity<NonObjectResponseWrapper> createSupportTicket(@ModelAttribute SupportTicketRequest supportTicketRequest){
        return new ResponseEntity<>(supportTicketService.saveSupportTicket(supportTicketRequest), HttpStatus.CREATED);
    }

    /**
     * The userEmail parameter is required, so Spring rejects a request that lacks it before the
     * service runs.
     */
    @GetMapping(value = "/by-email")
    public ResponseEntity<List<SupportTicketResponse>> getSupportTicketsByUserEmail(@RequestParam("userEmail") String userEmail){
        return new ResponseEntity<>(supportTicketService.getTicketByUserEmail(userEmail), HttpStatus.OK);
    }

    @GetMapping(value = "/by-uuid")
    public ResponseEntity<SupportTicketResponse> getSupportTicketByUUID(@RequestParam("uuid") String ticketUUID){
        return new ResponseEntity<>(supportTicketService.getTicketByUUID(ticketUUID), HttpStatus.OK);
    }
}
