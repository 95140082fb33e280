/*
 * Exposes admin HTTP endpoints under /api/v1/admin/buy-sell/rate to create, fetch, list and delete
 * buy/sell rates. Each handler takes what Spring binds from the JSON body or a query parameter and
 * passes it straight to the injected BuySellRateService. It then wraps whatever that service
 * returns in a ResponseEntity with status 200. The controller keeps no state between calls, so the
 * endpoints can be called in any order.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Service.BuySellRateService;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateRequest;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateResponse;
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

/**
 * Cross-origin calls are accepted from any origin, and browsers may cache the preflight answer for
 * 3600 seconds, which is one hour.
 */
@RestController
@RequestMapping("/api/v1/admin/buy-sell/rate")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminBuySellRateController {

    /**
     * Set once through the Lombok-generated constructor, which Spring uses to inject the service.
     */
    private final BuySellRateService buySellRateService;

    /**
     * Declared as ResponseEntity<Object>, so the JSON shape is whatever createBuySellRate returns,
     * and the status is 200.
     */
    @PostMapping("/create")
    public ResponseEntity<Object> createBuySellRate(@RequestBody BuySellRateRequest buySellRate) {
        return new ResponseEntity<>(buySellRateService.createBuySellRate(buySellRate), HttpStatus.OK);
    }

    /**
     * The id query parameter is required by default, so a request without it, or with a
     * non-numeric value, fails in Spring's binding before the service is called.
     */
    @GetMapping("/by-id")
    public ResponseEntity<BuySellRateResponse> getBuySellRateById(@RequestParam Long id) {
        return new ResponseEntity<>(buySellRateService.getBuySellRateById(id), HttpStatus.OK);
    }

    @GetMapping("/all")
    public ResponseEntity<List<BuySellRateResponse>> getAllBuySellRates() {
        return new ResponseEntity<>(buySellRateService.getAllBuySellRates(), HttpStatus.OK);
    }

    @DeleteMapping("/delete")
    public ResponseEntity<NonObjectResponseWrapper> deleteBuySellRateById(@RequestParam("id") Long id) {
        return new ResponseEntity<>(buySellRateService.deleteBuySellRateById(id), HttpStatus.OK);
    }
}
