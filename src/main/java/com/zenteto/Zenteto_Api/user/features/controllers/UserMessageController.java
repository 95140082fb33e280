/*
 * Gives users a thin REST layer over MessageRepository under /api/v1/user/message: fetching
 * messages for a sender and receiver pair, storing a new message, and deleting one by id. There is
 * no service in between, so the Message entity itself is both the request body and the response
 * body.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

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
@RequestMapping("/api/v1/user/message")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor
public class UserMessageController {
    private final MessageRepository messageRepository;

    /**
     * Only messages with exactly this sender and this receiver are returned. A full conversation
     * needs a second call with the two ids swapped.
     */
    @GetMapping
    public List<Message> getMessagesBetweenUsers(
            @RequestParam("senderId") Long senderId,
            @RequestParam("receiverId") Long receiverId
    ) {
        return messageRepository.findAllBySenderIdAndReceiverId(senderId, receiverId);
    }

    @PostMapping
    public Message sendMessage(@RequestBody Message message) {
        // always a new message, so a client-sent id cannot overwrite a stored one
        message.setId(null);
        // The server clock sets the timestamp, replacing any value the client sent.
        message.setTimestamp(LocalDateTime.now());
        return messageRepository.save(message);
    }

    @DeleteMapping("/{id}")
    public void deleteMessage(@PathVariable Long id) {
        // The method returns no body, so a successful delete answers 200 with an empty response.
        messageRepository.deleteById(id);
    }

}
