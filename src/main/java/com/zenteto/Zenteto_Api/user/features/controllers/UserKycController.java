/*
 * Accepts KYC submissions and reports a user's KYC status under /api/v1/user/kyc. Both go through
 * KycService and both answer with a NonObjectResponseWrapper: 201 for a submission and 200 for a
 * status lookup.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.kyc.pojo.KYCRegisterRequest;
import com.zenteto.Zenteto_Api.common.kyc.service.KycService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.CREATED;
import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/kyc")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor

public class UserKycController {

    private final KycService kycService;

    @PostMapping(path = "/create")
    public ResponseEntity<NonObjectResponseWrapper> registerUserKyc(@ModelAttribute KYCRegisterRequest request) {
        return new ResponseEntity<>(kycService.submitUserKYC(request), CREATED);

    }

    /**
     * The client must send the query parameter as userSId. The annotation value, not the Java
     * argument name userId, decides which name is read.
     */
    @GetMapping("/by-id")
    public ResponseEntity<NonObjectResponseWrapper> getKYCStatus(@RequestParam("userSId") Long userId) {
        return new ResponseEntity<>(kycService.getKYCStatus(userId), OK);
    }

}
