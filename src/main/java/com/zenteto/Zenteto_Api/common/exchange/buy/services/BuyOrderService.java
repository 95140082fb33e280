/*
 * Prices and records buy orders for an e-currency. calculateTotalBuyOrderAmount reads the buy
 * rate, finds the network fee band that covers the amount, and returns the amount and totals in
 * both the standard and the local currency. createBuyOrder confirms the user exists, checks the
 * wallet address, draws an unused order id and saves the order as AWAITING_PAYMENT, taking its
 * amounts from the request as given. The read methods turn stored orders into responses joined
 * with the owner's name and email, and updateOrderStatus swaps in a status chosen by its enum
 * name.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.ecurrency.repository.ECurrencyRepository;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Service.BuySellRateService;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.BuyOrder;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderStatus;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderType;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.BuyOrderRequest;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.BuyOrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderAmountResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.pojo.OrderResponse;
import com.zenteto.Zenteto_Api.common.exchange.buy.repository.BuyOrderRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.CurrencyNetworkFee;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.NetWorkFeeType;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.repository.CurrencyNetworkFeeRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.WalletValidityException;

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
public class BuyOrderService {
    /**
     * These are injected through the Lombok-generated constructor, and the service keeps no other
     * state.
     */
    private final BuySellRateService buySellRateService;
    private final CurrencyNetworkFeeRepository currencyNetworkFeeRepository;
    private final ECurrencyRepository eCurrencyRepository;
    private final UserRepository userRepository;
    private final BuyOrderRepository buyOrderRepository;


    /**
     * Treats amount as local currency when amountIsLocal is set and as standard currency
     * otherwise, then adds the regular or priority fee from the matching band. For example, with a
     * buy rate of 10, a standard amount of 50 and a regular fee of 2, the local amount is 500,
     * usdTotal is 52 and the local total is 520. The same order given as local 500 yields 50 and
     * the same totals.
     */
    public OrderAmountResponse calculateTotalBuyOrderAmount(Long countryId, Long eCurrencyId,
                                                            float amount, String networkFeeType,
                                                            String networkFeePaymentType,
                                                            boolean amountIsLocal){
        BuySellRateResponse buySellRate = buySellRateService.getBuySellRateByCountryAndECurrency(countryId, eCurrencyId);

        // fee bands are in the standard currency, so a local amount is converted to find its band
        float bandAmount = amountIsLocal ? (float) (amount / buySellRate.getBuyRate()) : amount;
        // Loads every fee row and filters in memory. Bands include both ends, the payment type
        // must equal the enum name exactly, and the first match wins where bands overlap. The
        // e-currency lookup runs only for rows that pass the earlier tests, so an unknown
        // eCurrencyId with no such row ends in the no-fee error below instead.
        Optional<CurrencyNetworkFee> currencyNetworkFee = currencyNetworkFeeRepository.findAll().stream()
                .filter(currencyNetworkFee1 -> currencyNetworkFee1.getStartAmount() <= bandAmount
                        && currencyNetworkFee1.getEndAmount() >= bandAmount
                        && currencyNetworkFee1.getNetworkFeePaymentType().name().equals(networkFeePaymentType)
                        && currencyNetworkFee1.getCurrency().equals(eCurrencyRepository.findById(eCurrencyId).orElseThrow(
                                () -> new ResourceNotFoundException("ECurrency with the provided id does not exist"))))
                .findFirst();

        CurrencyNetworkFee currencyNetworkFee1 = currencyNetworkFee.orElseThrow(
                () -> new ResourceNotFoundException("No available network fee for the parameters provided"));

        // The fee is in standard currency, and a fee type name that matches no NetWorkFeeType
        // throws here.
        float networkFee = getNetworkFeeByNetworkFeeTyp(currencyNetworkFee1, networkFeeType);
        float amountLocalCurrency;
        float amountStandardCurrency;

        // One of the two amounts is the input itself and the other is derived from it with the buy
        // rate, multiplying toward local and dividing toward standard.
        if (!amountIsLocal){
            amountLocalCurrency = (float)(buySellRate.getBuyRate() * amount);
        } else {
            amountLocalCurrency = amount;
        }
        if (amountIsLocal){
           amountStandardCurrency =(float)(amount/buySellRate.getBuyRate());
        } else amountStandardCurrency =amount;


        float usdTotal = (amountStandardCurrency +networkFee);
        // The fee is converted to local currency at the same buy rate before it is added, so both
        // totals describe the same charge.
        float totalAmountLocalCurrency = (float)(amountLocalCurrency + (networkFee * buySellRate.getBuyRate()));

        OrderAmountResponse orderAmountResponse = new OrderAmountResponse();
        orderAmountResponse.setAmountLocalCurrency(amountLocalCurrency);
        orderAmountResponse.setAmountStandardCurrency(amountStandardCurrency);
        orderAmountResponse.setUsdTotal(usdTotal);
        orderAmountResponse.setTotalAmountLocalCurrency(totalAmountLocalCurrency);

        // Both fees of the band are returned whichever type was chosen, while the totals above
        // include only the chosen one.
        orderAmountResponse.setRegularNetworkFee(currencyNetworkFee1.getRegularFee());
        orderAmountResponse.setPriorityNetworkFee(currencyNetworkFee1.getPriorityFee());
        return orderAmountResponse;
    }

    /**
     * Maps the fee type name to the band's regular or priority fee. A name matching no enum
     * constant throws from checkNetworkFeeType, and a constant other than these two leaves the fee
     * at 0.
     */
    public float getNetworkFeeByNetworkFeeTyp(CurrencyNetworkFee networkFee, String networkFeeType){
        float networkFeeResponse = 0.0f;
        if(NetWorkFeeType.REGULAR.equals(checkNetworkFeeType(networkFeeType))){
            networkFeeResponse = networkFee.getRegularFee();
        } else if (NetWorkFeeType.PRIORITY.equals(checkNetworkFeeType(networkFeeType))) {
            networkFeeResponse = networkFee.getPriorityFee();
        }
        return networkFeeResponse;
    }

    /**
     * Matches the enum name exactly, case included; a null name throws NullPointerException on
     * equals.
     */
    public NetWorkFeeType checkNetworkFeeType(String networkFeeType){
        for (NetWorkFeeType networkFeeTypeEnum : NetWorkFeeType.values()) {
            if(networkFeeType.equals(networkFeeTypeEnum.name())){
                return networkFeeTypeEnum;
            }
        }
        throw new ResourceNotFoundException("Your provided network fee");
    }

    /**
     * Rejects addresses shorter than 25 characters and returns the address unchanged otherwise, so
     * the check can sit inside a builder call. A null address throws NullPointerException.
     */
    public String checkWalletAddressLength(String walletAddress){
        if(walletAddress.length()<25){
            throw new WalletValidityException("The provided wallet address does not meet the minimum requirement of a valid address");
        }else
            return walletAddress;
    }


    public OrderResponse createBuyOrder(BuyOrderRequest buyOrderRequest){
        // Only the user's existence is checked, and it happens before anything is saved, so an
        // unknown user leaves no order behind.
        userRepository.findById(buyOrderRequest.getUserId()).orElseThrow(()-> new UsernameNotFoundException("user id not found"));
        // The wallet check runs while the builder is filled, before save, so a short address
        // stores nothing. The totals and the fee come straight from the request and are not
        // recomputed here.
        BuyOrder buyOrder = buyOrderRepository.save(BuyOrder.builder()
                .amountBuy(buyOrderRequest.getBuyAmount())
                .orderId(generateOrderId())
                .dateCreated(LocalDate.now())
                .userId(buyOrderRequest.getUserId())
                .eCurrency(buyOrderRequest.getECurrency())
                .localCurrencyTotal(buyOrderRequest.getLocalCurrencyTotal())
                .status(OrderStatus.AWAITING_PAYMENT)
                .overAllTotal(buyOrderRequest.getTotal())
                .networkFee(buyOrderRequest.getNetworkFee())
                .orderType(OrderType.BUY_ORDER)
                .walletAddress(checkWalletAddressLength(buyOrderRequest.getWalletAddress()))
                .build());
        return processOrderResponse(buyOrder);
    }

    /**
     * Builds the caller-facing summary with enums sent as their names; the wallet address, note
     * and user details are left out.
     */
    public OrderResponse processOrderResponse(BuyOrder buyOrder){
      return OrderResponse.builder()
                .orderAmount(buyOrder.getAmountBuy())
                .dateCreated(buyOrder.getDateCreated())
                .orderType(buyOrder.getOrderType().name())
                .orderId(buyOrder.getOrderId())
                .localCurrencyTotal(buyOrder.getLocalCurrencyTotal())
                .networkFee(buyOrder.getNetworkFee())
                .eCurrency(buyOrder.getECurrency())
                .overAllTotal(buyOrder.getOverAllTotal())
                .status(buyOrder.getStatus().name())
                .build();
    }

    /**
     * Turns a random UUID's 128-bit value into a decimal string, keeps its last 15 digits and
     * prefixes eBit_b_, retrying until no stored order has that id.
     */
    private String generateOrderId() {
        String orderIdInitial="eBit_b_";
        while (true) {
            // a fresh number on every attempt, so a taken id does not repeat forever
            String generateUUIDNo = String.format("%010d", new BigInteger(UUID.randomUUID().toString().replace("-", ""), 16));
            String unique_no = generateUUIDNo.substring((generateUUIDNo.length() - 15));
            Optional<BuyOrder> byOrderId = buyOrderRepository.findByOrderId(orderIdInitial + unique_no);
            if (byOrderId.isPresent()) {
                log.info("Order id: {} already exist", unique_no);
            } else return orderIdInitial + unique_no;
        }
    }

    /**
     * Each order triggers a user lookup, so one order whose user is missing makes the whole
     * listing throw.
     */
    public List<BuyOrderResponse> getAllBuyOrders(){
        List<BuyOrderResponse> responses = new ArrayList<>();
        buyOrderRepository.findAll().forEach(buyOrder ->
                responses.add(processBuyOrderResponse(buyOrder)));
        return responses;
    }

    /**
     * Joins the order with its owner, where the full name is the first and last name separated by
     * a space. A missing user throws ResourceNotFoundException.
     */
    public BuyOrderResponse processBuyOrderResponse(BuyOrder buyOrder){
        User user = userRepository.findById(buyOrder.getUserId()).orElseThrow(
                () -> new ResourceNotFoundException("User with the provided id does not exist"));
       return BuyOrderResponse.builder()
                .id(buyOrder.getId())
                .orderId(buyOrder.getOrderId())
                .amountBuy(buyOrder.getAmountBuy())
                .dateCreated(buyOrder.getDateCreated())
                .eCurrency(buyOrder.getECurrency())
                .localCurrencyTotal(buyOrder.getLocalCurrencyTotal())
                .orderType(buyOrder.getOrderType().name())
                .networkFee(buyOrder.getNetworkFee())
                .status(buyOrder.getStatus())
                .overAllTotal(buyOrder.getOverAllTotal())
                .walletAddress(buyOrder.getWalletAddress())
                .note(buyOrder.getNote())
                .userEmail(user.getEmail())
                .userFullName(String.format("%s %s", user.getFirstname(), user.getLastname()))
               .build();

    }

    /**
     * Returns an empty list when the user has no orders; whether the user exists is not checked.
     */
    public List<BuyOrderResponse> findAllOrderDetailByUserId(Long id){
        List<BuyOrderResponse> userBuyOrders = new ArrayList<>();
        buyOrderRepository.findAllByUserId(id).forEach(buyOrder -> {
            userBuyOrders.add(processBuyOrderResponse(buyOrder));
        });
        return userBuyOrders;
    }

    public BuyOrderResponse getBuyOrderByOrderId(String orderId){
        BuyOrder buyOrder = buyOrderRepository.findByOrderId(orderId).orElseThrow(
                () -> new ResourceNotFoundException("Buy order with the provided id does not exist"));
        return processBuyOrderResponse(buyOrder);
    }
    /**
     * Any known status may replace any other. An unknown name throws before the order is changed,
     * and a valid change is saved at once.
     */
    public NonObjectResponseWrapper updateOrderStatus(String orderId, String status){
        BuyOrder buyOrder = buyOrderRepository.findByOrderId(orderId).orElseThrow(() ->
                new ResourceNotFoundException("Sell order with the provided orderId does not exist"));
        buyOrder.setStatus(checkOrderStatus(status));
        buyOrderRepository.save(buyOrder);
        return NonObjectResponseWrapper.builder().response("Order status updated successfully").build();
    }
    /**
     * Matches the enum name exactly, case included; a null status matches nothing and throws
     * ResourceNotFoundException.
     */
    public OrderStatus checkOrderStatus(String status){
        for (OrderStatus orderStatus : OrderStatus.values()) {
            if(orderStatus.name().equals(status)) return orderStatus;
        }
        throw new ResourceNotFoundException("The provided order status does not exist");
    }
}
