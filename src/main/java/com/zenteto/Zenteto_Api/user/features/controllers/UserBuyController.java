/*
 * Maps the buy-order endpoints under /api/v1/user/buy/order onto BuyOrderService. They cover a
 * quote step that prices an order from country, currency, amount and network-fee choices, order
 * creation, and lookups by user id or order id. Each handler passes its request values straight to
 * one service call and wraps the result, using 201 for creation and 200 otherwise. The quote and
 * the create call are separate requests, so nothing here ties a created order to an earlier quote;
 * any such link lies in the request body and the service.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.BuyOrderRequest;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.BuyOrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderAmountResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.services.BuyOrderService;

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

import static org.springframework.http.HttpStatus.CREATED;
import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/buy/order")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor

public class UserBuyController {
    private final BuyOrderService buyOrderService;

    /**
     * All six query parameters are required. A missing one, or a value that cannot be converted
     * (e.g. amount=abc or amountIsLocal=maybe), makes Spring reject the request before the service
     * is called.
     */
    @GetMapping("/check-order-details")
    public ResponseEntity<OrderAmountResponse> getCurrencyInformation(
            @RequestParam("countryId") Long countryId,
            @RequestParam("currencyId") Long currencyId,
            @RequestParam("amount") float amount,
            @RequestParam("networkFeeType") String networkFeeType,
            @RequestParam("networkFeePaymentType") String networkFeePaymentType,
            @RequestParam("amountIsLocal") boolean amountIsLocal) {
        return new ResponseEntity<OrderAmountResponse>(buyOrderService.calculateTotalBuyOrderAmount(countryId, currencyId,
                amount, networkFeeType, networkFeePaymentType,amountIsLocal), OK);
    }

    @PostMapping("/create")
    public ResponseEntity<OrderResponse> createBuyOrder(@RequestBody BuyOrderRequest buyOrder) {
        return new ResponseEntity<OrderResponse>(buyOrderService.createBuyOrder(buyOrder), CREATED);
    }

    /**
     * Lists every buy order the service finds for the numeric userSId query parameter; no email is
     * read here.
     */
    @GetMapping("/all")
    public ResponseEntity<List<BuyOrderResponse>> getAllOrderDetailByEmail(@RequestParam(value = "userSId") Long userSId) {
        return new ResponseEntity<List<BuyOrderResponse>>(buyOrderService.findAllOrderDetailByUserId(userSId), OK);
    }
    /**
     * The orderId is a String key, unlike the numeric user and country ids used by the other
     * endpoints.
     */
    @GetMapping("/by-id")
    public ResponseEntity<BuyOrderResponse> getBuyOrderByOrderId(@RequestParam("orderId") String orderId) {
        return new ResponseEntity<>(buyOrderService.getBuyOrderByOrderId(orderId), OK);

    }

}
