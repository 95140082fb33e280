/*
 * JPA entity for one buy order: an orderId string separate from the generated key, the buyer's id,
 * float amounts, a wallet address, and status and type enums stored by ordinal. EmailTemplateUtil
 * renders its amountBuy, overAllTotal and localCurrencyTotal.
 */
package com.zenteto.Zenteto_Api.common.exchange.buy.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class BuyOrder {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String orderId;
    private Long userId;
    private String eCurrency;
    private float amountBuy;
    private float networkFee;
    private float overAllTotal;
    private float localCurrencyTotal;
    private String walletAddress;
    private OrderStatus status;
    private OrderType orderType;
    private LocalDate dateCreated;
    private String note;
}
