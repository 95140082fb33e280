/*
 * Handles sell orders: it quotes the amounts for a sell, stores a new order along with its payment
 * record, looks orders up, and changes their status. Each stored order gets a fresh id from
 * generateOrderId. That same id is written into the TransactionPayment, which is created first so
 * the order can point to it. Every lookup returns through one of two mappers: processOrderResponse
 * adds the currency's wallet address, and processSellOrderResponse adds the owner's email and full
 * name.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;
import com.zenteto.Zenteto_Api.common.ecurrency.repository.ECurrencyRepository;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Service.BuySellRateService;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderStatus;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderType;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.SellOrder;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderAmountResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.SellOrderRequest;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.SellOrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.repository.SellOrderRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.entities.TransactionPayment;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.pojo.TransactionPaymentRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.transaction.services.TransactionPaymentService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.math.BigInteger;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@AllArgsConstructor
public class SellOrderService {
    /**
     * Collaborators set by the Lombok constructor over all final fields, which Spring uses for
     * injection.
     */
    private final SellOrderRepository sellOrderRepository;
    private final UserRepository userRepository;
    private final TransactionPaymentService transactionPaymentService;

    private final BuySellRateService buySellRateService;
    private final ECurrencyRepository eCurrencyRepository;


    /**
     * Quotes a sell without saving anything. amount is in local currency when amountIsLocal is
     * true and in the standard currency otherwise; the other side is derived through the buy rate
     * for the country and currency. A 1.5 percent levy applies only to BANK_TRANSFER, and
     * networkFeePaymentType must be non-null because equals is called on it. Example with buy rate
     * 10, BANK_TRANSFER and a non-local amount of 100: local 1000, standard 100, usdTotal 101.5,
     * totalAmountLocalCurrency 1015.
     */
    public OrderAmountResponse calculateTotalSellOrderAmount(
            Long countryId,
            Long eCurrencyId,
            float amount,
            String networkFeeType,
            String networkFeePaymentType,
            boolean amountIsLocal) {
        BuySellRateResponse buySellRate = buySellRateService.
                getBuySellRateByCountryAndECurrency(countryId, eCurrencyId);
        float eLevy = 0;
        if (networkFeePaymentType.equals(("BANK_TRANSFER"))) {
            eLevy = 1.5F;
        }

        float amountLocalCurrency = (!amountIsLocal) ? (float) (buySellRate.getBuyRate() * amount) : amount;
        float amountStandardCurrency = (amountIsLocal) ? (float) (amount / buySellRate.getBuyRate()) : amount;

        // The levy is computed on the standard amount and converted through the buy rate for the
        // local total, so both totals carry the same levy.
        float usdTotal = amountStandardCurrency + ((eLevy / 100) * amountStandardCurrency);
        float totalAmountLocalCurrency = (float) (amountLocalCurrency +
                ((eLevy / 100) * amountStandardCurrency) * buySellRate.getBuyRate());
        OrderAmountResponse orderAmountResponse = new OrderAmountResponse();
        orderAmountResponse.setAmountLocalCurrency(amountLocalCurrency);
        orderAmountResponse.setAmountStandardCurrency(amountStandardCurrency);
        orderAmountResponse.setUsdTotal(usdTotal);
        orderAmountResponse.setTotalAmountLocalCurrency(totalAmountLocalCurrency);
        // Both fee fields report the levy percentage itself, not a computed amount; MOBILE_MONEY
        // gives 0 for both.
        orderAmountResponse.setRegularNetworkFee(eLevy);
        orderAmountResponse.setPriorityNetworkFee(eLevy);
        return orderAmountResponse;
    }


    /**
     * Stores a new order in AWAITING_PAYMENT, dated today. The user check comes first, so no
     * payment record is made for an unknown user. The totals and network fee are copied from the
     * request as sent; this method does not recompute them with calculateTotalSellOrderAmount.
     */
    public OrderResponse saveSellOrder(SellOrderRequest request) {
        userRepository.findById(request.getUserId()).
                orElseThrow(() -> new UsernameNotFoundException("user with the provided id does not exist"));
        String orderId = generateOrderId();
        // Created before the order because the order stores this payment; both share orderId, and
        // the deposit date and details start empty.
        TransactionPayment transactionPayment = transactionPaymentService.createPayment(
                TransactionPaymentRequest
                        .builder()
                        .accountName(request.getNameOnAccount())
                        .accountNumber(request.getAccountNumber())
                        .orderId(orderId)
                        .nameOnAccount(request.getNameOnAccount())
                        .bankName(request.getBankName())
                        .depositDate(null)
                        .depositedAmount(request.getSellAmount())
                        .paymentMode(request.getPaymentMode())
                        .transactionDetails("")
                        .bankBranchName(request.getBankBranchName())
                        .build());
        SellOrder savedSellOrder = sellOrderRepository.save(
                SellOrder.builder()
                        .userId(request.getUserId())
                        .orderType(OrderType.SELL_ORDER)
                        .orderId(orderId)
                        .networkFee(request.getNetworkFee())
                        .localCurrencyTotal(request.getLocalCurrencyTotal())
                        .overAllTotal(request.getOverAllTotal())
                        .dateCreated(LocalDate.now())
                        .status(OrderStatus.AWAITING_PAYMENT)
                        .eCurrency(request.getECurrency())
                        .sellAmount(request.getSellAmount())
                        .transactionPayment(transactionPayment)
                        .build());
        return processOrderResponse(savedSellOrder);
    }


    /**
     * Returns the view with the wallet address for one order; an unknown orderId throws
     * ResourceNotFoundException.
     */
    public OrderResponse getOrderByOrderId(String orderId) {
        SellOrder sellOrder = sellOrderRepository.findByOrderId(orderId)
                .orElseThrow(() -> new ResourceNotFoundException("Order with the provided orderId does not exist"));
        return processOrderResponse(sellOrder);
    }
    /**
     * Same lookup as getOrderByOrderId but mapped through processSellOrderResponse, which also
     * throws ResourceNotFoundException if the order's user no longer exists.
     */
    public SellOrderResponse getOrderByOrderIdForAdmin(String orderId) {
        SellOrder sellOrder = sellOrderRepository.findByOrderId(orderId)
                .orElseThrow(() -> new ResourceNotFoundException("Order with the provided orderId does not exist"));
        return processSellOrderResponse(sellOrder);
    }

    public List<OrderResponse> getAllSellOrderByUserId(Long userId) {
        List<OrderResponse> orderResponses = new ArrayList<>();
        sellOrderRepository.findAllByUserId(userId).forEach(sellOrder -> {
            orderResponses.add(processOrderResponse(sellOrder));
        });
        return orderResponses;
    }

    /**
     * Each order triggers a user lookup, so a single order whose user is missing makes the whole
     * listing throw.
     */
    public List<SellOrderResponse> getAllSellOrders() {
        List<SellOrderResponse> orderResponses = new ArrayList<>();
        sellOrderRepository.findAll().forEach(sellOrder -> {
            orderResponses.add(processSellOrderResponse(sellOrder));
        });
        return orderResponses;
    }

    /**
     * The status text goes through checkOrderStatus before anything is saved, so an unknown status
     * leaves the order unchanged.
     */
    public NonObjectResponseWrapper updateOrderStatus(String orderId, String status) {
        SellOrder sellOrder = sellOrderRepository.findByOrderId(orderId).orElseThrow(() -> new ResourceNotFoundException("Sell order with the provided orderId does not exist"));
        sellOrder.setStatus(checkOrderStatus(status));
        sellOrderRepository.save(sellOrder);
        return NonObjectResponseWrapper.builder()
                .response("Order status updated successfully")
                .build();
    }

    /**
     * Matches the exact, case-sensitive constant name: "AWAITING_PAYMENT" passes, while
     * "awaiting_payment" or null falls through to the exception.
     */
    public OrderStatus checkOrderStatus(String status) {
        for (OrderStatus orderStatus : OrderStatus.values()) {
            if (orderStatus.name().equals(status))
                return orderStatus;
        }
        throw new ResourceNotFoundException("The provided order status does not exist");
    }

    public SellOrderResponse processSellOrderResponse(SellOrder sellOrder) {
        User user = userRepository.findById(sellOrder.getUserId()).orElseThrow(() -> new ResourceNotFoundException("User with the provided id does not exist"));
        // networkFee is exposed as eLevy, and the full name is first name, a space, then last
        // name.
        return SellOrderResponse.builder()
                .id(sellOrder.getId())
                .orderId(sellOrder.getOrderId())
                .sellAmount(sellOrder.getSellAmount())
                .dateCreated(sellOrder.getDateCreated())
                .eCurrency(sellOrder.getECurrency())
                .localCurrencyTotal(sellOrder.getLocalCurrencyTotal())
                .orderType(sellOrder.getOrderType().name())
                .eLevy(sellOrder.getNetworkFee())
                .status(sellOrder.getStatus())
                .overAllTotal(sellOrder.getOverAllTotal())
                .note(sellOrder.getNote())
                .userEmail(user.getEmail())
                .userFullName(String.format("%s %s", user.getFirstname(), user.getLastname()))
                .build();

    }

    public OrderResponse processOrderResponse(SellOrder sellOrder) {
        // Looked up by the currency name stored on the order; when no currency matches, the wallet
        // address is an empty string rather than an error.
        Optional<ECurrency> eCurrency = eCurrencyRepository.findByCurrencyName(sellOrder.getECurrency());


        return OrderResponse.builder()
                .orderAmount(sellOrder.getSellAmount())
                .dateCreated(sellOrder.getDateCreated())
                .orderType(sellOrder.getOrderType().name())
                .orderId(sellOrder.getOrderId())
                .localCurrencyTotal(sellOrder.getLocalCurrencyTotal())
                .networkFee(sellOrder.getNetworkFee())
                .eCurrency(sellOrder.getECurrency())
                .overAllTotal(sellOrder.getOverAllTotal())
                .status(sellOrder.getStatus().name())
                .eCurrencyWalletAddress((eCurrency.isPresent()) ? eCurrency.get().getAddress() : "")
                .build();

    }

    /**
     * Builds ids as "eBit_s_" plus 15 digits and retries until the repository has no order with
     * that id, with one lookup per attempt.
     */
    private String generateOrderId() {
        String orderInitial = "eBit_s_";
        while (true) {
            // a fresh number on every attempt, so a taken id does not repeat forever
            String generateUUIDNo = String.format("%010d", new BigInteger(UUID.randomUUID().toString().replace("-", ""), 16));
            // Keeps only the last 15 decimal digits of the number read from the UUID's hex digits.
            String unique_no = generateUUIDNo.substring(generateUUIDNo.length() - 15);
            Optional<SellOrder> byOrderId = sellOrderRepository.findByOrderId(orderInitial + unique_no);
            // On a clash the log shows only the digits, without the prefix.
            if (!byOrderId.isPresent())
                return orderInitial + unique_no;
            else
                log.info("Order id: {} already exist", unique_no);
        }
    }

}
