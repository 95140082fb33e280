package com.zenteto.Zenteto_Api.admin.features.permissions.entities;

/**
 * One constant per group of admin endpoints in PermissionCheckInterceptor. Permissions stores it by
 * ordinal, so new constants go at the end.
 */
public enum PermissionCategory {
    GENERAL,
    USERS,
    PERMISSIONS,
    IP_ADDRESSES,
    COUNTRIES,
    E_CURRENCY,
    BUY_SELL_RATE,
    KYC,
    PAYMENT_DETAILS,
    NETWORK_FEE,
    PAYMENT_MODE,
    SUPPORT_TICKET,
    EXCHANGE,
    TRANSACTION_PAYMENT,
    MESSAGES,
    USER_PAYMENT_DETAILS
}
