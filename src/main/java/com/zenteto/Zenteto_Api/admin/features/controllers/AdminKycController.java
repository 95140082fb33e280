/*
 * Lets administrators change a user's KYC status and list, fetch or delete KYC records under
 * /api/v1/admin/kyc. Every handler forwards to the injected KycService and returns its result with
 * status 200. Single records are addressed by a numeric kycId query parameter.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.admin.features.pojos.AdminKYCApproval;
import com.zenteto.Zenteto_Api.common.kyc.pojo.KYCResponse;
import com.zenteto.Zenteto_Api.common.kyc.service.KycService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/kyc")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminKycController {

    private final KycService kycService;

    /**
     * The AdminKYCApproval body is handed unchanged to editKYCStatus, which interprets it and
     * reports the outcome in a NonObjectResponseWrapper.
     */
    @PostMapping(path = "/edit")
    public ResponseEntity<NonObjectResponseWrapper> approvalKyc(@RequestBody AdminKYCApproval kycApproval) {
        return new ResponseEntity<>(kycService.editKYCStatus(kycApproval), HttpStatus.OK);
    }

    @GetMapping(path = "/all")
    public ResponseEntity<List<KYCResponse>> getAllKyc(){
      return new ResponseEntity<>(kycService.getAllKYCs(), HttpStatus.OK);
    }

    /**
     * kycId is required; a request without it, or with a non-numeric value, is rejected during
     * binding.
     */
    @GetMapping(path = "/by-id")
    public ResponseEntity<KYCResponse> getKyc(@RequestParam("kycId")Long kycId){
        return new ResponseEntity<>(kycService.getUserKYCById(kycId), HttpStatus.OK);
    }

    /**
     * Deletion takes the id as a query parameter rather than a path segment, matching the by-id
     * lookup.
     */
    @DeleteMapping(path = "/remove")
    public ResponseEntity<NonObjectResponseWrapper> removeKycById(@RequestParam("kycId")Long kycId){
        return new ResponseEntity<>(kycService.deleteKYC(kycId),HttpStatus.OK);
    }
}
