/*
 * JPA entity for an account, kept in the users table with a unique email column;
 * AuthenticationService creates rows through the builder and finds them by email.
 */
package com.zenteto.Zenteto_Api.authentication.entities;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.kyc.entities.Gender;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "users")
public class User {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String firstname;
    private String lastname;
    @Column(unique = true)
    private String email;
    /**
     * BCrypt hash, never the plain password.
     */
    private String password;
    private String phoneNumber;
    private Role role;
    private AccountStatus accountStatus;
    private Gender gender;
    private String userProfileImagePath;
    @ManyToOne
    private ActiveCounty activeCounty;
}
