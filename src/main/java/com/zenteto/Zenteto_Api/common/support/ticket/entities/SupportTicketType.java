/*
 * Categories a support ticket can be filed under, with the constant names kept in their mixed case
 * exactly as written.
 */
package com.zenteto.Zenteto_Api.common.support.ticket.entities;

public enum SupportTicketType {
    Buy_Orders,
    Sell_Orders,
    KYC_Verification,
    ZenteTo_Wallet,
    CoinSwap_Issue,
    Our_Services,
    Events_And_Training,
    Weekly_Webinars,
    Others
}
