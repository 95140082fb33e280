/*
 * Looks up a user by email and copies only the id, first and last name, email and phone number
 * into a NonAdminUserResponseBody, so no other User field reaches the response.
 */
package com.zenteto.Zenteto_Api.user.features.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.UserDoesNotExistException;
import com.zenteto.Zenteto_Api.user.features.pojo.NonAdminUserResponseBody;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class NonAdminUserService {
    private final UserRepository userRepository;

    public NonAdminUserResponseBody getUserByEmail(String email) {
        // An unknown email throws UserDoesNotExistException instead of giving an empty body.
        User user = userRepository.findByEmail(email)
                .orElseThrow(() -> new UserDoesNotExistException("User with the provided email does not exist"));
        return NonAdminUserResponseBody.builder()
                .id(user.getId())
                .firstname(user.getFirstname())
                .lastname(user.getLastname())
                .email(user.getEmail())
                .phoneNumber(user.getPhoneNumber())
                .build();
    }
}
