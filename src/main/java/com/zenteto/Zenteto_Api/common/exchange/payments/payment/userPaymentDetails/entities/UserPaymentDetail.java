/*
 * JPA entity for one user's payment account, linked to the user by a numeric id and to an
 * ActiveCounty by a many-to-one relation.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
public class UserPaymentDetail {

    @Id
    @GeneratedValue
    private Long id;
    private Long userId;
    private String nameOnAccount;
    /**
     * Mapped as unique, so two details can't share an account number.
     */
    @Column(unique = true)
    private String accountNumber;
    @ManyToOne
    private ActiveCounty county;
    private UserPaymentMode paymentMode;
    private String bankName;
    private Date dateOfBirth;

    /**
     * Details made through the builder start not activated.
     */
    @Builder.Default
    private boolean isActivated = false;
}
