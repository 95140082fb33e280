/*
 * Holds an order's amounts in local and standard currency, plus network fees and totals; Lombok
 * @Data supplies getters and setters.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.pojo;

import lombok.Data;

// used to return various amounts;
@Data
public class OrderAmountResponse{

    private float amountLocalCurrency;
    private float amountStandardCurrency;
    private float regularNetworkFee;
    private float priorityNetworkFee;
    private float usdTotal;
    private float totalAmountLocalCurrency;


}
