/*
 * Names the two fee tiers, regular and priority.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities;

public enum NetWorkFeeType {
    REGULAR,
    PRIORITY
}
