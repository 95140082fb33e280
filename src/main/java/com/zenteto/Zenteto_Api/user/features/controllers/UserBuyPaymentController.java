/*
 * Handles the payment side of an exchange under /api/v1/user/exchange: recording a transaction
 * payment, attaching a hash and deposit date to a payment, and listing the payment details for a
 * given country and payment type. The first two endpoints delegate to TransactionPaymentService
 * and return the stored TransactionPayment entity with 200. The listing reads
 * PaymentDetailService's map grouped by payment mode and filters it in memory.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos.PaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.services.PaymentDetailService;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities.TransactionPayment;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.HashAndDepositDateRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.services.TransactionPaymentService;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/exchange")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor

public class UserBuyPaymentController {
    private final TransactionPaymentService transactionPaymentService;
    private final PaymentDetailService paymentDetailService;
    @PostMapping("/make-payment")
    public ResponseEntity<TransactionPayment> makeTransactionPayment(@RequestBody TransactionPaymentRequest buyMobileMoneyPaymentRequest) {
        return new ResponseEntity<>(transactionPaymentService.createPayment(buyMobileMoneyPaymentRequest), OK);
    }
    /**
     * The sell controller exposes the same call as /api/v1/user/sell/order/set-hash; both use the
     * same service method and request type.
     */
    @PostMapping("/set-hash")
    public ResponseEntity<TransactionPayment> updateTransactionPayment(@RequestBody HashAndDepositDateRequest request) {
        return new ResponseEntity<>(transactionPaymentService.setHashAndDepositDate(request), OK);

    }
    @GetMapping("/payment-details")
    public ResponseEntity<List<PaymentDetailResponse>> getAllPaymentDetailsForTransaction(@RequestParam("country") String country,
                                                                                          @RequestParam("paymentType") String paymentType
    ) {
        // Starts empty, so a country and payment-type pair with no match yields an empty list with
        // 200 rather than an error.
        List<PaymentDetailResponse> response = new ArrayList<>();
        // Every group is scanned and its key is ignored, so the result is the flattened union of
        // all groups filtered on both fields. For example, groups {A:[ng/bank, gh/bank],
        // B:[ng/bank]} with country=ng and paymentType=bank return the two ng/bank entries, in map
        // iteration order. The equals comparison is exact and case-sensitive, and an entry whose
        // country or payment type is null throws a NullPointerException.
        paymentDetailService.getAllPaymentDetailsGroupedByPaymentMode().forEach((key, value) ->
                response.addAll(value.stream().filter(__ -> __.getCountry().equals(country) && __.getPaymentType().equals(paymentType)).toList()));
        return new ResponseEntity<>(response, OK);
    }
}
