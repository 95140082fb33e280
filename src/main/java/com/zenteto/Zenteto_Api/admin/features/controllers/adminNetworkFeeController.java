/*
 * Admin endpoints for per-currency network fees under /api/v1/admin/network/fee. Each handler
 * forwards to CurrencyNetworkFeeService and returns its result with status 200. Creation takes a
 * NetworkFeeRequest, while update binds the body straight to the CurrencyNetworkFee entity and
 * takes the target id from the path. Reads return NetworkFeeResponse objects, and deletion goes
 * through a GET with a query parameter.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.CurrencyNetworkFee;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos.NetworkFeeRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos.NetworkFeeResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.service.CurrencyNetworkFeeService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring injects the single service through the Lombok-generated constructor.
 */
@RestController
@AllArgsConstructor
@RequestMapping("/api/v1/admin/network/fee")
@CrossOrigin(value = "*", maxAge = 3600)
public class adminNetworkFeeController {
    private final CurrencyNetworkFeeService currencyNetworkFeeService;

    /**
     * Whatever wrapper the service returns is sent as the body with status 200, not 201.
     */
    @PostMapping("/create")
    public ResponseEntity<NonObjectResponseWrapper> createNetworkFee(@RequestBody NetworkFeeRequest networkFee) {
        return new ResponseEntity<>(currencyNetworkFeeService.createNetworkFee(networkFee), HttpStatus.OK);
    }

    @GetMapping("/all")
    public ResponseEntity<List<NetworkFeeResponse>> getAllNetworkPaymentFee() {
        return new ResponseEntity<>(currencyNetworkFeeService.findAllNetworkFee(), HttpStatus.OK);
    }

    /**
     * The path id is passed to the service separately from the bound entity; the service decides
     * how the two are used together.
     */
    @PostMapping("/update/{id}")
    public ResponseEntity<NonObjectResponseWrapper> updateNetworkFee(@RequestBody CurrencyNetworkFee networkFee, @PathVariable("id") Long id) {
        return new ResponseEntity<>(currencyNetworkFeeService.updateNetworkFee(networkFee, id), HttpStatus.OK);
    }

    @GetMapping("/by-id")
    public ResponseEntity<NetworkFeeResponse> getNetworkFeeBy(@RequestParam("networkFeeId") Long networkFeeId) {
        return new ResponseEntity<>(currencyNetworkFeeService.getNetworkFeeById(networkFeeId), HttpStatus.OK);
    }

    /**
     * Deletion is mapped as a GET with networkFeeId as a required query parameter; for example,
     * /delete?networkFeeId=7 passes 7.
     */
    @GetMapping("/delete")
    public ResponseEntity<NonObjectResponseWrapper> deleteNetworkFeeBy(@RequestParam("networkFeeId") Long networkFeeId) {
        return new ResponseEntity<>(currencyNetworkFeeService.deleteNetworkFee(networkFeeId), HttpStatus.OK);
    }

}
