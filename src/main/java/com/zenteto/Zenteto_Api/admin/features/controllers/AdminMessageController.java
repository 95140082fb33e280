/*
 * Reads, stores and deletes chat messages for administrators by calling MessageRepository
 * directly, with no service layer between. Handlers return entities or nothing instead of a
 * ResponseEntity, so Spring answers with status 200 whenever no exception is thrown.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.chat.entities.Message;
import com.zenteto.Zenteto_Api.common.chat.repositories.MessageRepository;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/message")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminMessageController {

    private final MessageRepository messageRepository;

    /**
     * Only messages sent from senderId to receiverId match this derived query. The reverse
     * direction needs a second call with the ids swapped.
     */
    @GetMapping("/all")
    public List<Message> getMessagesBetweenUsers(@RequestParam("senderId") Long senderId,
                                                 @RequestParam("receiverId") Long receiverId) {
        return messageRepository.findAllBySenderIdAndReceiverId(senderId, receiverId);
    }

    @PostMapping("/add")
    public Message sendMessage(@RequestBody Message message) {
        // The server clock overwrites any timestamp the client sent, and a client-sent id is
        // dropped, so a stored message is never overwritten.
        message.setId(null);
        // LocalDateTime.now() uses the server's default time zone and stores no offset, so readers
        // in other zones see server-local time.
        message.setTimestamp(LocalDateTime.now());
        // save returns the entity as persisted, so the response includes any id assigned on
        // insert.
        return messageRepository.save(message);
    }

    /**
     * Returns no body. What happens for an id that does not exist is left to the repository's
     * deleteById.
     */
    @DeleteMapping("/delete/{id}")
    public void deleteMessage(@PathVariable Long id) {
        messageRepository.deleteById(id);
    }
}
