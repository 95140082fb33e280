/*
 * Builds admin views of stored users. Every query loads all users from UserRepository, narrows
 * them in memory by role and optionally by account status, and maps each match through
 * processUserList into a UserResponse that carries the profile image as bytes. Role and status
 * names are resolved by exact match against enum constants, and an unknown name ends the request
 * with ResourceNotFoundException. Images are read through FileProcessorUtil, with IOException
 * rethrown as FileProcessingException, so one unreadable image fails the whole list.
 */
package com.zenteto.Zenteto_Api.admin.features.services;

import com.zenteto.Zenteto_Api.authentication.entities.AccountStatus;
import com.zenteto.Zenteto_Api.authentication.entities.Role;
import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.pojo.UserResponse;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.FileProcessingException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorInterface;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AdminUserService implements FileProcessorInterface {
    private final UserRepository userRepository;

    private final FileProcessorUtil fileProcessorUtil;

    /**
     * Loads every user and keeps those whose role equals the named role. The name is resolved
     * inside the filter, once per user, so an unknown name throws on the first user. An empty
     * table returns an empty list without any check.
     */
    public List<UserResponse> getAllUsers(int pageNumber, String role) {
        List<User> users = userRepository.findAll();

        return processUserList(
                users.stream()
                        .filter( user -> user.getRole().equals(checkIfRoleExists(role)))
                        .collect(Collectors.toList())
        );
    }

    /**
     * The given text is compared case-sensitively with each Role constant's toString. Any
     * mismatch, including null or a different letter case, throws ResourceNotFoundException.
     */
    public Role checkIfRoleExists (String role) {
        for (Role role1: Role.values()) {
            if (role1.toString().equals(role)) {
                return role1;
            }
        }

        throw new ResourceNotFoundException(String.format("permissionCategory %s does not exist", role));
    }

    /**
     * Unlike processUserList, this single-user mapping sets no country or gender. A null account
     * status becomes an empty string.
     */
    public UserResponse getUserById(long userId) {
        User user = userRepository.findById(userId).orElseThrow(() -> new ResourceNotFoundException("User does not exist"));

        return  UserResponse.builder()
                .userId( user.getId() )
                .firstname( user.getFirstname() )
                .lastname( user.getLastname() )
                .email( user.getEmail() )
                .phoneNumber( user.getPhoneNumber() )
                .role( user.getRole().name() )
                .accountStatus(user.getAccountStatus() != null ? user.getAccountStatus().name() : "")
                .userProfileImage( convertImageToByte(user.getUserProfileImagePath()) )
                .build();
    }

    public List<UserResponse> processUserList(List<User> users) {
        // filled from a parallel stream, so the list must be thread-safe
        final List<UserResponse> response = Collections.synchronizedList(new ArrayList<>());

        // Result order is not guaranteed to follow the input order, since elements are added as
        // the parallel tasks finish.
        users
                .parallelStream()
                .forEach( user -> {
                            UserResponse userResponse = UserResponse.builder()
                                    .userId( user.getId() )
                                    .firstname( user.getFirstname() )
                                    .lastname( user.getLastname() )
                                    .email( user.getEmail() )
                                    .role( user.getRole().name() )
                                    .phoneNumber( user.getPhoneNumber() )
                                    .accountStatus(user.getAccountStatus() != null ? user.getAccountStatus().name() : "")
                                    .userProfileImage( convertImageToByte(user.getUserProfileImagePath()) )
                                    .country(user.getActiveCounty() != null ? user.getActiveCounty().getCountryName() : "")
                                    .gender( user.getGender() != null ? user.getGender().name() : "")
                                    .build();

                    response.add(userResponse);
                }
        );

        return response;
    }

    /**
     * Filters twice, first by account status and then by role. Users whose status is null never
     * match, because the resolved enum is the receiver of equals.
     */
    public List<UserResponse> getUsersBySelectedFilter(String filter, int pageNumber, String role) {
        List<User> users = userRepository.findAll()
                .stream()
                .filter(user -> findAccountStatus(filter).equals(user.getAccountStatus()))
                .toList();

        return processUserList(
                users.stream()
                        .filter( user -> user.getRole().equals(checkIfRoleExists(role)))
                        .collect(Collectors.toList())
        );
    }

    /**
     * For example, "BLOCKED" returns BLOCKED, while "Blocked" or any unknown value throws
     * ResourceNotFoundException.
     */
    public AccountStatus findAccountStatus(String value) {
        for (AccountStatus accountStatus: AccountStatus.values()) {
            if (accountStatus.toString().equals(value)) {
                return accountStatus;
            }
        }

        throw new ResourceNotFoundException("AccountStatus does not exist");
    }


    /**
     * An id with no stored user is ignored silently rather than reported.
     */
    public void deleteUser(Long userId) {
        userRepository.findById(userId).ifPresent(userRepository::delete);
    }

    /**
     * Any IOException from reading the file is wrapped in an unchecked exception that carries only
     * the original message.
     */
    @Override
    public byte[] convertImageToByte(String imagePath) {
        try {
            return fileProcessorUtil.processFileBeforeSendingAsResponseToClientSide(imagePath);
        } catch (IOException e) {
            throw new FileProcessingException(e.getMessage());
        }
    }
}
