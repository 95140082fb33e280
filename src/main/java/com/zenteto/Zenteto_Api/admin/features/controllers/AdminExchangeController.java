/*
 * Gives administrators read access to buy orders, sell orders and transaction payments under
 * /api/v1/admin/exchange, and lets them change an order's status. The work is split across three
 * injected services: BuyOrderService and SellOrderService each handle their own side of the
 * orders, and TransactionPaymentService handles payments. Orders are addressed by a String
 * orderId, while transactions use a numeric transactionId. Every handler passes its query
 * parameters straight through and returns the service result, with 202 for status updates and 200
 * for everything else.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.BuyOrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.SellOrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.services.BuyOrderService;
import com.zenteto.Zenteto_Api.common.exchange.buy.services.SellOrderService;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.services.TransactionPaymentService;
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

@RestController
@RequestMapping("/api/v1/admin/exchange")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminExchangeController {

    /**
     * All three services are final and are supplied through the Lombok-generated constructor.
     */
    private final BuyOrderService buyOrderService;
    private final SellOrderService sellOrderService;
    private final TransactionPaymentService transactionPaymentService;


    @GetMapping("/sell/orders/all")
    public ResponseEntity<List<SellOrderResponse>> getAllSellOrders() {
        return new ResponseEntity<>(sellOrderService.getAllSellOrders(), HttpStatus.OK);
    }

    @GetMapping("/buy/orders/all")
    public ResponseEntity<List<BuyOrderResponse>> getAllBuyOrders() {
        return new ResponseEntity<>(buyOrderService.getAllBuyOrders(), HttpStatus.OK);
    }

    /**
     * The orderId is a free-form String, so no format is checked here; the service alone decides
     * whether a matching buy order exists.
     */
    @GetMapping("/buy/order/by-id")
    public ResponseEntity<BuyOrderResponse> getBuyOrderByOrderId(@RequestParam("orderId") String orderId) {
        return new ResponseEntity<>(buyOrderService.getBuyOrderByOrderId(orderId), HttpStatus.OK);
    }

    /**
     * Sell lookups go through getOrderByOrderIdForAdmin rather than a method parallel to
     * getBuyOrderByOrderId. A change to one side's lookup therefore does not carry over to the
     * other.
     */
    @GetMapping("/sell/order/by-id")
    public ResponseEntity<SellOrderResponse> getSellOrderByOrderId(@RequestParam("orderId") String orderId) {
        return new ResponseEntity<>(sellOrderService.getOrderByOrderIdForAdmin(orderId), HttpStatus.OK);
    }

    /**
     * Status changes are mapped to GET, with orderId and status both required query parameters,
     * for example /sell/order/update?orderId=A1&status=X. The status string is passed on unparsed,
     * so the service decides whether it is valid. The reply is 202 Accepted.
     */
    @GetMapping("/sell/order/update")
    public ResponseEntity<NonObjectResponseWrapper> updateSellOrderStatus(@RequestParam("orderId") String orderId,
                                                                          @RequestParam("status") String status) {
        return new ResponseEntity<>(sellOrderService.updateOrderStatus(orderId, status), HttpStatus.ACCEPTED);
    }

    /**
     * Mirrors the sell update but routes to BuyOrderService, so the same orderId string reaches
     * only buy orders here.
     */
    @GetMapping("/buy/order/update")
    public ResponseEntity<NonObjectResponseWrapper> updateBuyOrderStatus(@RequestParam("orderId") String orderId,
                                                                          @RequestParam("status") String status) {
        return new ResponseEntity<>(buyOrderService.updateOrderStatus(orderId, status), HttpStatus.ACCEPTED);
    }

    @GetMapping("/transaction/payment/all")
    public ResponseEntity<List<TransactionPaymentResponse>> getAllTransactions() {
        return new ResponseEntity<>(transactionPaymentService.getAllTransactions(),HttpStatus.OK);
    }

    /**
     * transactionId is bound as a Long, so a non-numeric value fails before
     * getTransactionPaymentById is called.
     */
    @GetMapping("/transaction/payment/by-id")
    public ResponseEntity<TransactionPaymentResponse> getTransactionById(@RequestParam("transactionId")Long transactionId) {
        return new ResponseEntity<>(transactionPaymentService.getTransactionPaymentById(transactionId), HttpStatus.OK);
    }

}
