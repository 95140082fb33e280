/*
 * Spring Data repository for User; findByEmail is derived from the method name and returns an
 * empty Optional rather than null when no row matches.
 */
package com.zenteto.Zenteto_Api.authentication.repositories;

import com.zenteto.Zenteto_Api.authentication.entities.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends JpaRepository<User, Long> {
    Optional<User> findByEmail(String email);
}
