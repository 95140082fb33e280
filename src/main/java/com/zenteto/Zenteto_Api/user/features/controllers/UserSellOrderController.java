/*
 * Mirrors the buy-order endpoints for sell orders under /api/v1/user/sell/order and adds two
 * transaction-payment calls. Quote, create and lookups go to SellOrderService, while setting a
 * hash and deposit date and fetching an order's payment go to TransactionPaymentService. Orders
 * and their payments are looked up by the same String orderId parameter, at /by-id and
 * /transaction/payment/by-id. Creation answers 201 and everything else 200.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderAmountResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.SellOrderRequest;
import com.zenteto.Zenteto_Api.common.exchange.buy.services.SellOrderService;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities.TransactionPayment;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.HashAndDepositDateRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.services.TransactionPaymentService;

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
@RequestMapping("/api/v1/user/sell/order")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor
public class UserSellOrderController {
    private final SellOrderService sellOrderService;
    private final TransactionPaymentService transactionPaymentService;

    /**
     * Takes the same six required query parameters as the buy quote and forwards them in the same
     * order to calculateTotalSellOrderAmount. A client can therefore price either side with one
     * parameter set. Spring rejects any missing or unparsable value before the service runs.
     */
    @GetMapping("/check-order-details")
    public ResponseEntity<OrderAmountResponse> getCurrencyInformation(
            @RequestParam("countryId") Long countryId,
            @RequestParam("currencyId") Long currencyId,
            @RequestParam("amount") float amount,
            @RequestParam("networkFeeType") String networkFeeType,
            @RequestParam("networkFeePaymentType") String networkFeePaymentType,
            @RequestParam("amountIsLocal") boolean amountIsLocal
    ) {
        return new ResponseEntity<>(sellOrderService.calculateTotalSellOrderAmount(countryId, currencyId,
                amount, networkFeeType, networkFeePaymentType,amountIsLocal), OK);
    }

    /**
     * Saves a sell order from the SellOrderRequest body through saveSellOrder and returns the
     * service's OrderResponse with 201.
     */
    @PostMapping("/create")
    public ResponseEntity<OrderResponse> createBuyOrder(@RequestBody SellOrderRequest sellOrderRequest) {
        return new ResponseEntity<OrderResponse>(sellOrderService.saveSellOrder(sellOrderRequest), CREATED);
    }

    /**
     * Returns every sell order the service finds for the numeric userSId as OrderResponse items,
     * whereas the buy listing returns BuyOrderResponse items.
     */
    @GetMapping("/all")
    public ResponseEntity<List<OrderResponse>> getAllOrderDetailByEmail(@RequestParam(value = "userSId") Long userSId) {
        return new ResponseEntity<>(sellOrderService.getAllSellOrderByUserId(userSId), OK);
    }

    @GetMapping("/by-id")
    public ResponseEntity<OrderResponse> getOrderDetailByOrderId(@RequestParam("orderId") String orderId) {
        return new ResponseEntity<>(sellOrderService.getOrderByOrderId(orderId), OK);
    }

    /**
     * This is the same service call as /api/v1/user/exchange/set-hash, reached here under the sell
     * path. The response is the stored TransactionPayment entity itself, not a response DTO.
     */
    @PostMapping("/set-hash")
    public ResponseEntity<TransactionPayment> updateTransactionPayment(@RequestBody HashAndDepositDateRequest request) {
        return new ResponseEntity<>(transactionPaymentService.setHashAndDepositDate(request), OK);
    }

    /**
     * Looks up the payment by the order's String id rather than by a payment id, and returns a
     * TransactionPaymentResponse rather than the entity.
     */
    @GetMapping("/transaction/payment/by-id")
    public ResponseEntity<TransactionPaymentResponse> getTransactionById(@RequestParam("orderId") String orderId) {
        return new ResponseEntity<>(transactionPaymentService.getTransactionPaymentByOrderId(orderId), OK);
    }
}
