/*
 * Exposes one read endpoint under /api/v1/user that looks up a non-admin user by email and returns
 * the service's response body with status 200. The controller keeps no state of its own. Lombok's
 * all-args constructor lets Spring inject the NonAdminUserService it delegates to.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.user.features.pojo.NonAdminUserResponseBody;
import com.zenteto.Zenteto_Api.user.features.services.NonAdminUserService;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor

public class UserBaseController {
    private final NonAdminUserService nonAdminUserService;

    /**
     * The last path segment becomes the email argument. This method adds no check of its own, so
     * whatever the service returns or throws decides the response.
     */
    @GetMapping("/{email}")
    public ResponseEntity<NonAdminUserResponseBody> getUserByEmail(@PathVariable String email) {
        return new ResponseEntity<NonAdminUserResponseBody>(nonAdminUserService.getUserByEmail(email),OK);
    }

}
