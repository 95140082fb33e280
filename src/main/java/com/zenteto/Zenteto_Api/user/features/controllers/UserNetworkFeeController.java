/*
 * Returns the network fee for one payment type and e-currency at GET /api/v1/user/network/fee. It
 * passes both required query parameters unchanged to CurrencyNetworkFeeService and wraps the
 * NetworkFeeResponse with status 200.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos.NetworkFeeResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.service.CurrencyNetworkFeeService;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/network/fee")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor
public class UserNetworkFeeController {
    private final CurrencyNetworkFeeService currencyNetworkFeeService;

    /**
     * The handler sits at the controller's base path. paymentType is a free string, while
     * eCurrencyId must parse as a Long, or Spring rejects the request before the service runs.
     */
    @GetMapping
    public ResponseEntity<NetworkFeeResponse> getNetworkFeeByPaymentTypeAndECurrency(
            @RequestParam("paymentType") String paymentType,
            @RequestParam("eCurrencyId") Long eCurrencyId) {
        return new ResponseEntity<>(currencyNetworkFeeService.getNetworkFeeByPaymentTypeAndECurrency(
                paymentType, eCurrencyId), OK);
    }
}
