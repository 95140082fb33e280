/*
 * Creates, reads, deletes and changes the status of support tickets, finding each one by a random
 * UUID ticket number rather than by its database id. Creation checks the category against
 * SupportTicketType, saves the row, stores any attachment under a name built from the new id, and
 * then saves again with the stored path. Every read goes through processSupportTicketResponse,
 * which turns enums into their names and reads the attachment back from disk as bytes. A failed
 * lookup or an unknown enum name raises ResourceNotFoundException, and a file error raises
 * FileProcessingException.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.services;

import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.common.support.ticket.entities.SupportTicket;
import com.zenteto.Zenteto_Api.common.support.ticket.entities.SupportTicketStatus;
import com.zenteto.Zenteto_Api.common.support.ticket.entities.SupportTicketType;
import com.zenteto.Zenteto_Api.common.support.ticket.pojos.SupportTicketRequest;
import com.zenteto.Zenteto_Api.common.support.ticket.pojos.SupportTicketResponse;
import com.zenteto.Zenteto_Api.common.support.ticket.repositories.SupportTicketRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.FileProcessingException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorInterface;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorUtil;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class SupportTicketService implements FileProcessorInterface {
    private final SupportTicketRepository supportTicketRepository;
    private final FileProcessorUtil fileProcessorUtil;

    /**
     * The category must name a SupportTicketType. The ticket is saved first so that its id names the
     * attachment file.
     */
    public NonObjectResponseWrapper saveSupportTicket(SupportTicketRequest request) {
        // The category check runs while the builder is evaluated, so an unknown category throws
        // before anything is saved; status starts as OPEN and the time comes from the server's
        // local clock.
        SupportTicket ticket = supportTicketRepository.save(SupportTicket.builder()
                .ticketNumber(UUID.randomUUID().toString())
                .subject(request.getSubject())
                .orderId(request.getOrderId())
                .description(request.getDescription())
                .userEmail(request.getUserEmail())
                .category(checkSupportTicketType(request.getCategory()))
                .ticketStatus(SupportTicketStatus.OPEN)
                .dateTime(LocalDateTime.now())
                .build());
        try {
            // ticket.getId() is assigned only by the first save. With no attachment,
            // processFileBeforeSave answers null and the path stays null.
            ticket.setAttachmentPath(fileProcessorUtil.processFileBeforeSave(request.getAttachmentFile(), ticket.getId()));
        } catch (IOException e) {
            throw new FileProcessingException(e.getMessage());
        }
        // This second save writes the attachment path onto the row created above.
        supportTicketRepository.save(ticket);
        return NonObjectResponseWrapper.builder().response(String.format("Support ticket %s created successfully", ticket.getTicketNumber())).build();
    }

    public List<SupportTicketResponse> getAllSupportTickets() {
        // Each ticket's attachment is read from disk during the mapping, so the cost grows with
        // the number and size of stored files.
        return supportTicketRepository.findAll().stream().map(this::processSupportTicketResponse).toList();
    }

    public SupportTicketResponse getTicketByUUID(String uuid) {
        return processSupportTicketResponse(findTicket(uuid));
    }

    public List<SupportTicketResponse> getTicketByUserEmail(String userEmail) {
        return supportTicketRepository.findAllByUserEmail(userEmail).stream().map(this::processSupportTicketResponse).toList();
    }

    public NonObjectResponseWrapper deleteSupportTicket(String uuid) {
        supportTicketRepository.delete(findTicket(uuid));
        return NonObjectResponseWrapper.builder().response("Support ticket deleted successfully").build();
    }

    /**
     * An unknown uuid fails before the status text is checked, and that text must match a
     * SupportTicketStatus name exactly.
     */
    public NonObjectResponseWrapper updateSupportTicketStatus(String uuid, String status) {
        SupportTicket ticket = findTicket(uuid);
        ticket.setTicketStatus(checkSupportTicketStatus(status));
        supportTicketRepository.save(ticket);
        return NonObjectResponseWrapper.builder().response("Support ticket status updated successfully").build();
    }

    /**
     * Matches case-sensitively on the constant name, so a lower-case spelling fails. A null
     * category matches no name and also throws.
     */
    public SupportTicketType checkSupportTicketType(String category) {
        for (SupportTicketType type : SupportTicketType.values()) {
            if (type.name().equals(category)) {
                return type;
            }
        }
        throw new ResourceNotFoundException("Support ticket category provided does not exist");
    }

    /**
     * The same exact-name rule applies here: "open" does not match OPEN and throws
     * ResourceNotFoundException.
     */
    public SupportTicketStatus checkSupportTicketStatus(String status) {
        for (SupportTicketStatus ticketStatus : SupportTicketStatus.values()) {
            if (ticketStatus.name().equals(status)) {
                return ticketStatus;
            }
        }
        throw new ResourceNotFoundException("Support ticket status provided does not exist");
    }

    private SupportTicket findTicket(String uuid) {
        return supportTicketRepository.findByTicketNumber(uuid)
                .orElseThrow(() -> new ResourceNotFoundException("Support ticket with the provided uuid does not exist"));
    }

    /**
     * Category, status and dateTime are read without null checks; saveSupportTicket always sets
     * all three.
     */
    public SupportTicketResponse processSupportTicketResponse(SupportTicket ticket) {
        return SupportTicketResponse.builder()
                .subject(ticket.getSubject())
                .orderId(ticket.getOrderId())
                .description(ticket.getDescription())
                .userEmail(ticket.getUserEmail())
                .attachmentFile(convertImageToByte(ticket.getAttachmentPath()))
                .category(ticket.getCategory().name())
                .ticketNumber(ticket.getTicketNumber())
                .ticketStatus(ticket.getTicketStatus().name())
                .dateTime(ticket.getDateTime().toString())
                .build();
    }

    @Override
    public byte[] convertImageToByte(String imagePath) {
        // A null path gives a null byte array. A path whose file is gone raises IOException, which
        // is rethrown as FileProcessingException with the same message.
        try {
            return fileProcessorUtil.processFileBeforeSendingAsResponseToClientSide(imagePath);
        } catch (IOException e) {
            throw new FileProcessingException(e.getMessage());
        }
    }
}
