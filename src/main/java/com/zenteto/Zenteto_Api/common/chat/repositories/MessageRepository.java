/*
 * Spring Data repository for chat messages. The derived query matches both senderId and
 * receiverId, so one call returns a single direction of a conversation.
 */
package com.zenteto.Zenteto_Api.common.chat.repositories;

import com.zenteto.Zenteto_Api.common.chat.entities.Message;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MessageRepository extends JpaRepository<Message, Long> {
    List<Message> findAllBySenderIdAndReceiverId(Long senderId, Long receiverId);
}
