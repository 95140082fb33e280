/*
 * Admin endpoints for users' stored payment details under
 * /api/v1/admin/transaction/payment/detail. Each handler forwards to UserPaymentDetailService and
 * returns its result with a fixed status. Listing and single lookup return response objects, and
 * the update path sets a detail's status by id.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo.UserPaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.services.UserPaymentDetailService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring injects the service through the Lombok constructor generated for the final field.
 */
@RestController
@AllArgsConstructor
@RequestMapping("/api/v1/admin/transaction/payment/detail")
@CrossOrigin(value = "*", maxAge = 3600)
public class AdminUserPaymentDetailController {
    private final UserPaymentDetailService userPaymentDetailService;

    @GetMapping("/all")
    public ResponseEntity<List<UserPaymentDetailResponse>> getAllUserPaymentDetails(){
        return  new ResponseEntity<>(userPaymentDetailService.getAllUserPaymentDetails(), HttpStatus.OK);
    }

    @GetMapping("/by-id")
    public ResponseEntity<UserPaymentDetailResponse> getAllUserPaymentDetailById(@RequestParam("id") Long id){
        return  new ResponseEntity<>(userPaymentDetailService.getUserPaymentDetailById(id), HttpStatus.OK);
    }

    /**
     * Spring converts status text such as "true" or "false" into a boolean and rejects values it
     * cannot convert with 400. The service takes the arguments as (status, id), the reverse of the
     * request order.
     */
    @GetMapping("/update")
    public ResponseEntity<NonObjectResponseWrapper> updateUserPaymentModeStatus(@RequestParam("paymentDetailId") Long paymentDetailId, @RequestParam("status") boolean status) {
        return new ResponseEntity<>(userPaymentDetailService.updateUserPaymentDetailsStatus(status, paymentDetailId), HttpStatus.ACCEPTED);
    }




}
