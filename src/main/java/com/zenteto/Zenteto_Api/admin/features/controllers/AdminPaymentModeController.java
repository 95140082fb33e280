/*
 * Provides admin endpoints for payment modes under /api/v1/admin/payment/mode, each forwarding to
 * PaymentModeService. Create and update take a PaymentModeRequest JSON body, and update and delete
 * pick the record by an id query parameter. Reads return PaymentModeResponse objects. The status
 * code is the only thing each handler decides: 201 for create, 202 for update, and 200 for delete
 * and reads.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos.PaymentModeRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos.PaymentModeResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.services.PaymentModeService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/payment/mode")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminPaymentModeController {

    private final PaymentModeService paymentModeService;


    /**
     * Returns 201 Created with the service's wrapper as the body, not the new record itself.
     */
    @PostMapping("/create")
    public ResponseEntity<NonObjectResponseWrapper> createPaymentMode(@RequestBody PaymentModeRequest request) {
        return new ResponseEntity<>(paymentModeService.savePaymentMode(request), HttpStatus.CREATED);
    }

    /**
     * The arguments go to updatePaymentMode as request then id. The id query parameter is
     * required, so a body alone is rejected.
     */
    @PutMapping("/update")
    public ResponseEntity<NonObjectResponseWrapper> updatePaymentType(@RequestBody PaymentModeRequest request,
                                                                      @RequestParam("id") Long id) {
        return new ResponseEntity<>(paymentModeService.updatePaymentMode(request, id), HttpStatus.ACCEPTED);
    }

    /**
     * The record is chosen only by the id query parameter; the service decides what happens when
     * no such mode exists.
     */
    @DeleteMapping("/delete")
    public ResponseEntity<NonObjectResponseWrapper> deletePaymentType(@RequestParam("id") Long id) {
        return new ResponseEntity<>(paymentModeService.deletePaymentMode(id), HttpStatus.OK);
    }

    /**
     * Returns a flat list, unlike the payment details listing, which groups its records by mode.
     */
    @GetMapping("/all")
    public ResponseEntity<List<PaymentModeResponse>> getAllPaymentType() {
        return new ResponseEntity<>(paymentModeService.getAllPaymentMode(), HttpStatus.OK);
    }

    /**
     * Fetches one payment mode by the paymentModeId query parameter; a missing or non-numeric
     * value fails binding before the service call.
     */
    @GetMapping("/by-id")
    public ResponseEntity<PaymentModeResponse> getAllBankNamesByPaymentType(@RequestParam("paymentModeId")Long paymentModeId) {
        return new ResponseEntity<>(paymentModeService.getPaymentModeById(paymentModeId),HttpStatus.OK);
    }
}
