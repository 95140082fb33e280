/*
 * Spring Data JPA access to SupportTicket rows by database id, by the generated ticket number, or
 * by the email of the user who filed them.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.repositories;

import com.zenteto.Zenteto_Api.common.support.ticket.entities.SupportTicket;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SupportTicketRepository extends JpaRepository<SupportTicket, Long> {
    Optional<SupportTicket> findByTicketNumber(String ticketNumber);
    /**
     * An email with no tickets gives an empty list.
     */
    List<SupportTicket> findAllByUserEmail(String userEmail);
}
