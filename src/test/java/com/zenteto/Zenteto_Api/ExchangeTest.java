/*
 * Checks buy and sell quotes, buy and sell orders and transaction payments over HTTP against one
 * setup built before any test. The setup stores the country, currency and user ids in fields; the
 * quote helper and the order bodies read them, so every expected total can be traced from the
 * rates and from the fee band the amount falls in. Quotes only read data, while the order tests
 * each create and then look up their own orders. The payment test works on an order id string that
 * no order carries.
 */
package com.zenteto.Zenteto_Api;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.http.HttpMethod;

/**
 * Buy and sell quotes and orders, transaction payments. One country (rate 10) and
 * one currency with two mobile-money fee bands and one bank-transfer band.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ExchangeTest extends ApiTestBase {

    /**
     * Ids from the setup, kept between test methods by the per-class test instance.
     */
    private long countryId;
    private long currencyId;
    private long userId;

    @BeforeAll
    void rateAndFees() {
        countryId = createActiveCountry("Nigeria");
        multipart("/admin/eCurrency/create", map("currencyName", "USDC", "address", "usdc-deposit-address"), true);
        currencyId = json(admin(HttpMethod.GET, "/admin/eCurrency/by-name/USDC", null)).get("id").asLong();
        admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Nigeria", "currency", "USDC", "buyRate", 10, "sellRate", 9, "eshopRate", 9.5));
        // Mobile-money bands split at 100: up to 100 costs 1 regular or 2 priority, 100.01 to 1000
        // costs 3 or 5; bank transfer has one band to 1000 at 7 or 8.
        fee(0, 100, 1, 2, "MOBILE_MONEY");
        fee(100.01, 1000, 3, 5, "MOBILE_MONEY");
        fee(0, 1000, 7, 8, "BANK_TRANSFER");
        userId = registerUser("trader@example.com");
    }

    private void fee(double start, double end, double regular, double priority, String type) {
        admin(HttpMethod.POST, "/admin/network/fee/create", map("startAmount", start, "endAmount", end, "regularFee", regular,
                "priorityFee", priority, "currencyId", currencyId, "networkFeePaymentType", type));
    }

    /**
     * Builds a quote for side buy or sell; amountIsLocal says whether amount is local or standard
     * currency. %s renders 50 as 50.0.
     */
    private JsonNode quote(String side, double amount, String feeType, String paymentType, boolean amountIsLocal) {
        return json(get(String.format("/user/%s/order/check-order-details?countryId=%d&currencyId=%d&amount=%s&networkFeeType=%s&networkFeePaymentType=%s&amountIsLocal=%s",
                side, countryId, currencyId, amount, feeType, paymentType, amountIsLocal)));
    }

    @Test
    void buyQuoteTakesTheFeeOfTheAmountsBandAndPaymentType() {
        // 50 standard at rate 10 is 500 local; the 0 to 100 mobile band adds regular fee 1, giving
        // 51 and 510 local. The band's priority fee, 2, is reported as well.
        JsonNode regular = quote("buy", 50, "REGULAR", "MOBILE_MONEY", false);
        assertThat(regular.get("amountLocalCurrency").asDouble()).isEqualTo(500.0);
        assertThat(regular.get("usdTotal").asDouble()).isEqualTo(51.0);
        assertThat(regular.get("totalAmountLocalCurrency").asDouble()).isEqualTo(510.0);
        assertThat(regular.get("priorityNetworkFee").asDouble()).isEqualTo(2.0);

        // Priority on the same band: 50 + 2 = 52.
        assertThat(quote("buy", 50, "PRIORITY", "MOBILE_MONEY", false).get("usdTotal").asDouble()).isEqualTo(52.0);
        // 500 falls in the 100.01 to 1000 band, so its priority fee 5 applies: 505.
        assertThat(quote("buy", 500, "PRIORITY", "MOBILE_MONEY", false).get("usdTotal").asDouble()).isEqualTo(505.0);
        // Bank transfer uses its own band: 50 + 7 = 57.
        assertThat(quote("buy", 50, "REGULAR", "BANK_TRANSFER", false).get("usdTotal").asDouble()).isEqualTo(57.0);

        // With amountIsLocal, 80 local divided by the rate is 8 standard; fee 1 gives 9 standard,
        // 90 local.
        JsonNode local = quote("buy", 80, "REGULAR", "MOBILE_MONEY", true);
        assertThat(local.get("amountStandardCurrency").asDouble()).isEqualTo(8.0);
        assertThat(local.get("amountLocalCurrency").asDouble()).isEqualTo(80.0);
        assertThat(local.get("totalAmountLocalCurrency").asDouble()).isEqualTo(90.0);
        // 1000 local is 100 standard, still inside the first band, so the band follows the
        // standard amount: (100 + 1) times 10 = 1010.
        assertThat(quote("buy", 1000, "REGULAR", "MOBILE_MONEY", true).get("totalAmountLocalCurrency").asDouble()).isEqualTo(1010.0);

        // FAST is not a fee type, so the quote fails with the fee-type error.
        assertThat(error(get(String.format("/user/buy/order/check-order-details?countryId=%d&currencyId=%d&amount=50&networkFeeType=FAST&networkFeePaymentType=MOBILE_MONEY&amountIsLocal=false",
                countryId, currencyId)))).isEqualTo("Your provided network fee");
        // 5000 lies beyond every mobile-money band, so no fee is found.
        assertThat(error(get(String.format("/user/buy/order/check-order-details?countryId=%d&currencyId=%d&amount=5000&networkFeeType=REGULAR&networkFeePaymentType=MOBILE_MONEY&amountIsLocal=false",
                countryId, currencyId)))).isEqualTo("No available network fee for the parameters provided");
    }

    @Test
    void sellQuoteAddsTheLevyForBankTransferOnly() {
        // Selling 100 by bank transfer reports regularNetworkFee 1.5, not the bank band's 7; the
        // total is 101.5, and the local total 1015 is that times 10.
        JsonNode bank = quote("sell", 100, "REGULAR", "BANK_TRANSFER", false);
        assertThat(bank.get("regularNetworkFee").asDouble()).isEqualTo(1.5);
        assertThat(bank.get("usdTotal").asDouble()).isEqualTo(101.5);
        assertThat(bank.get("totalAmountLocalCurrency").asDouble()).isEqualTo(1015.0);

        // By mobile money nothing is added: 100 stays 100, or 1000 local.
        JsonNode mobile = quote("sell", 100, "REGULAR", "MOBILE_MONEY", false);
        assertThat(mobile.get("usdTotal").asDouble()).isEqualTo(100.0);
        assertThat(mobile.get("totalAmountLocalCurrency").asDouble()).isEqualTo(1000.0);
        // 1000 local converts to 100 standard on the sell side too.
        assertThat(quote("sell", 1000, "REGULAR", "MOBILE_MONEY", true).get("amountStandardCurrency").asDouble()).isEqualTo(100.0);
    }

    @Test
    void buyOrdersAreCreatedListedAndSetByAdmins() {
        // The body repeats the figures of the 50 regular mobile-money quote: fee 1, total 51, 510
        // local.
        JsonNode order = json(post("/user/buy/order/create", map("userId", userId, "ecurrency", "USDC", "buyAmount", 50, "networkFee", 1,
                "total", 51, "localCurrencyTotal", 510, "walletAddress", "0x1234567890abcdef1234567890")));
        String orderId = order.get("orderId").asText();
        // Buy order ids start with the buy prefix, and a new order waits for payment.
        assertThat(orderId).startsWith("eBit_b_");
        assertThat(order.get("status").asText()).isEqualTo("AWAITING_PAYMENT");
        // A wallet address shorter than the accepted one is rejected by the minimum-length check.
        assertThat(error(post("/user/buy/order/create", map("userId", userId, "ecurrency", "USDC", "walletAddress", "0x1234567890123456789012"))))
                .isEqualTo("The provided wallet address does not meet the minimum requirement of a valid address");

        // Exactly one buy order is listed, which holds while no other test creates buy orders for
        // this user.
        assertThat(json(get("/user/buy/order/all?userSId=" + userId)).findValuesAsText("orderId")).containsExactly(orderId);
        assertThat(json(get("/user/buy/order/by-id?orderId=" + orderId)).get("userEmail").asText()).isEqualTo("trader@example.com");
        assertThat(json(admin(HttpMethod.GET, "/admin/exchange/buy/orders/all", null)).findValuesAsText("orderId")).contains(orderId);

        // Status changes are GET requests answered with 202; the new status is read back by id.
        assertThat(admin(HttpMethod.GET, "/admin/exchange/buy/order/update?orderId=" + orderId + "&status=APPROVED", null).getStatusCode().value()).isEqualTo(202);
        assertThat(json(admin(HttpMethod.GET, "/admin/exchange/buy/order/by-id?orderId=" + orderId, null)).get("status").asText()).isEqualTo("APPROVED");
        // PAID is not a buy-order status.
        assertThat(error(admin(HttpMethod.GET, "/admin/exchange/buy/order/update?orderId=" + orderId + "&status=PAID", null)))
                .isEqualTo("The provided order status does not exist");
    }

    @Test
    void sellOrdersStoreTheirPaymentAndAreSetByAdmins() {
        JsonNode order = json(post("/user/sell/order/create", map("userId", userId, "ecurrency", "USDC", "sellAmount", 100, "networkFee", 1.5,
                "overAllTotal", 101.5, "localCurrencyTotal", 1015, "bankName", "GTBank", "nameOnAccount", "Ada Obi", "accountNumber", "0123456789",
                "paymentMode", "BANK_TRANSFER")));
        String orderId = order.get("orderId").asText();
        assertThat(orderId).startsWith("eBit_s_");
        // The returned wallet address is the currency's deposit address from the setup.
        assertThat(order.get("ecurrencyWalletAddress").asText()).isEqualTo("usdc-deposit-address");

        // Creating a sell order also stores a transaction payment under its order id, with
        // depositedAmount equal to the sell amount.
        JsonNode payment = json(get("/user/sell/order/transaction/payment/by-id?orderId=" + orderId));
        assertThat(payment.get("depositedAmount").asDouble()).isEqualTo(100.0);
        assertThat(payment.get("nameOnAccount").asText()).isEqualTo("Ada Obi");
        assertThat(payment.get("paymentMode").asText()).isEqualTo("BANK_TRANSFER");

        // Set-hash attaches the hash to that stored payment by order id; only the later read is
        // checked.
        post("/user/sell/order/set-hash", map("orderId", orderId, "hashId", "0xhash", "depositDate", "2026-12-01"));
        assertThat(json(get("/user/sell/order/transaction/payment/by-id?orderId=" + orderId)).get("hashId").asText()).isEqualTo("0xhash");
        assertThat(json(get("/user/sell/order/all?userSId=" + userId)).findValuesAsText("orderId")).containsExactly(orderId);
        assertThat(json(get("/user/sell/order/by-id?orderId=" + orderId)).get("orderAmount").asDouble()).isEqualTo(100.0);

        assertThat(json(admin(HttpMethod.GET, "/admin/exchange/sell/orders/all", null)).findValuesAsText("orderId")).contains(orderId);
        admin(HttpMethod.GET, "/admin/exchange/sell/order/update?orderId=" + orderId + "&status=CANCELED", null);
        // The admin view exposes the levy as elevy, 1.5 for this bank-transfer sale, matching the
        // sell quote.
        JsonNode forAdmin = json(admin(HttpMethod.GET, "/admin/exchange/sell/order/by-id?orderId=" + orderId, null));
        assertThat(forAdmin.get("status").asText()).isEqualTo("CANCELED");
        assertThat(forAdmin.get("elevy").asDouble()).isEqualTo(1.5);
        // An unknown payment mode fails the sell create.
        assertThat(error(post("/user/sell/order/create", map("userId", userId, "paymentMode", "CHEQUE")))).isEqualTo("Payment mode provided does not exist");
    }

    @Test
    void transactionPaymentsAreMadeHashedAndListed() {
        // make-payment accepts an order id that belongs to no created order.
        JsonNode payment = json(post("/user/exchange/make-payment", map("orderId", "eBit_b_manual1", "accountNumber", "024111",
                "nameOnAccount", "Ada Obi", "paymentMode", "MOBILE_MONEY", "depositedAmount", 250, "depositDate", "2026-12-01")));
        assertThat(payment.get("depositedAmount").asDouble()).isEqualTo(250.0);
        long id = payment.get("id").asLong();
        // A second payment for the same order id is rejected.
        assertThat(error(post("/user/exchange/make-payment", map("orderId", "eBit_b_manual1", "paymentMode", "MOBILE_MONEY"))))
                .isEqualTo("Payment with orderId already exist");

        // Set-hash returns the updated payment, so hashId is read straight from the response.
        assertThat(json(post("/user/exchange/set-hash", map("orderId", "eBit_b_manual1", "hashId", "0xabc", "depositDate", "2026-12-02")))
                .get("hashId").asText()).isEqualTo("0xabc");
        assertThat(error(post("/user/exchange/set-hash", map("orderId", "unknown", "hashId", "0x"))))
                .isEqualTo("Order with the provided id does not have any transaction payment associated to it");

        // The stored deposit date is the one sent by set-hash, replacing the make-payment value,
        // and it is returned in day-month-year form.
        JsonNode stored = json(admin(HttpMethod.GET, "/admin/exchange/transaction/payment/by-id?transactionId=" + id, null));
        assertThat(stored.get("depositedAmount").asDouble()).isEqualTo(250.0);
        assertThat(stored.get("depositDate").asText()).isEqualTo("02-12-2026");
        assertThat(json(admin(HttpMethod.GET, "/admin/exchange/transaction/payment/all", null)).findValuesAsText("orderId")).contains("eBit_b_manual1");
    }
}
