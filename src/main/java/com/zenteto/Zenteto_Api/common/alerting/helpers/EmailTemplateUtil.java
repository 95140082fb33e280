/*
 * Two shapes of mail: codeTemplate for a verification code and orderTemplate for a buy or sell
 * order summary, with each public method picking one and filling it through String.format. Text
 * that comes from the user or the order is HTML-escaped, while the fixed sentences, the order type
 * word and the status enum name go in as they are.
 */
package com.zenteto.Zenteto_Api.common.alerting.helpers;

import com.zenteto.Zenteto_Api.common.exchange.buy.entities.BuyOrder;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.SellOrder;

import org.springframework.stereotype.Component;
import org.springframework.web.util.HtmlUtils;

/**
 * HTML mail bodies, built from their arguments.
 */
@Component
public class EmailTemplateUtil {

    public String getRegistrationVerificationTemplate(String firstname, int code) {
        return codeTemplate(firstname, "Thank you for registering. Use this code to verify your email address:", code);
    }

    public String getLonginVerificationTemplate(String firstname, int code) {
        return codeTemplate(firstname, "Use this code to complete your login:", code);
    }

    public String sellOrderInitialTemplate(SellOrder sellOrder) {
        return orderTemplate("sell", sellOrder.getOrderId(), sellOrder.getECurrency(), sellOrder.getSellAmount(),
                sellOrder.getOverAllTotal(), sellOrder.getLocalCurrencyTotal(), sellOrder.getStatus().name());
    }

    public String buyOrderInitialMailTemplate(BuyOrder buyOrder) {
        return orderTemplate("buy", buyOrder.getOrderId(), buyOrder.getECurrency(), buyOrder.getAmountBuy(),
                buyOrder.getOverAllTotal(), buyOrder.getLocalCurrencyTotal(), buyOrder.getStatus().name());
    }

    /**
     * String.valueOf turns a null first name into the text "null" before escaping; the code prints
     * through %d, so 421 shows as 421 with no leading zeros.
     */
    private String codeTemplate(String firstname, String text, int code) {
        return String.format("<html><body><p>Hello %s,</p><p>%s</p><h2>%d</h2>"
                + "<p>Do not share this code with anyone.</p><p>zenteTo</p></body></html>", HtmlUtils.htmlEscape(String.valueOf(firstname)), text, code);
    }

    /**
     * Amounts go through %s, which uses Float.toString: 1500.5f prints "1500.5" but 12000000f
     * prints "1.2E7", with no rounding or currency symbol.
     */
    private String orderTemplate(String type, String orderId, String eCurrency, float amount, float total, float localTotal, String status) {
        return String.format("<html><body><p>Your %s order %s has been received.</p><table>"
                        + "<tr><td>E-currency</td><td>%s</td></tr><tr><td>Amount</td><td>%s</td></tr>"
                        + "<tr><td>Total</td><td>%s</td></tr><tr><td>Local currency total</td><td>%s</td></tr>"
                        + "<tr><td>Status</td><td>%s</td></tr></table><p>zenteTo</p></body></html>",
                type, HtmlUtils.htmlEscape(orderId), HtmlUtils.htmlEscape(String.valueOf(eCurrency)), amount, total, localTotal, status);
    }
}
