/*
 * Handles sign-up, login, token refresh and one-time-code checks, plus changes to accounts found
 * by email. Registration and login both end in tokens, which asks JwtService for an access and a
 * refresh token for the same user, while refreshToken reads the email back out of a refresh token
 * and issues only a new access token. Lombok's constructor injects every final field except
 * passwordEncoder, which is built in place, so hashing at sign-up and checking at login use the
 * same BCrypt encoder.
 */
package com.zenteto.Zenteto_Api.authentication.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.OtpVerifiedResponse;
import com.zenteto.Zenteto_Api.admin.features.services.AdminUserService;
import com.zenteto.Zenteto_Api.authentication.entities.AccountStatus;
import com.zenteto.Zenteto_Api.authentication.entities.Role;
import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.pojo.AuthenticationRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.AuthenticationResponse;
import com.zenteto.Zenteto_Api.authentication.pojo.RegisterRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.UserResponse;
import com.zenteto.Zenteto_Api.authentication.repositories.OTPRepository;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.settings.services.UserSettingsService;
import com.zenteto.Zenteto_Api.exceptions.exceptions.AuthenticationCustomException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.CustomAuthorizationException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.UserDoesNotExistException;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
@AllArgsConstructor
public class AuthenticationService {
    private final UserRepository userRepository;
    private final OTPRepository otpRepository;
    private final JwtService jwtService;
    private final UserSettingsService userSettingsService;
    private final AdminUserService adminUserService;
    private final ObjectMapper objectMapper;
    private final PasswordEncoder passwordEncoder = new BCryptPasswordEncoder();

    public AuthenticationResponse register(RegisterRequest request) {
        return register(request, Role.USER);
    }

    public AuthenticationResponse registerAdminUser(RegisterRequest request) {
        return register(request, Role.ADMIN);
    }

    /**
     * New users start ACTIVE, with the global settings that exist now.
     */
    private AuthenticationResponse register(RegisterRequest request, Role role) {
        // Checked before hashing, so a taken email throws ResourceAlreadyExistsException without
        // paying for a BCrypt hash.
        if (userRepository.findByEmail(request.getEmail()).isPresent()) {
            throw new ResourceAlreadyExistsException("User with the provided email already exists");
        }
        User user = userRepository.save(User.builder()
                .firstname(request.getFirstname())
                .lastname(request.getLastname())
                .email(request.getEmail())
                .password(passwordEncoder.encode(request.getPassword()))
                .phoneNumber(request.getPhoneNumber())
                .role(role)
                .accountStatus(AccountStatus.ACTIVE)
                .build());
        // Runs only after the user row is saved; tokens are issued only if this returns without
        // throwing.
        userSettingsService.createUserSettings(user.getEmail());
        return tokens(user);
    }

    public AuthenticationResponse authenticate(AuthenticationRequest request) {
        User user = findUserByEmail(request.getEmail());
        // An unknown email has already thrown inside findUserByEmail; String.valueOf turns a null
        // password into the text "null", which is then checked against the stored hash like any
        // other input.
        if (!passwordEncoder.matches(String.valueOf(request.getPassword()), user.getPassword())) {
            throw new AuthenticationCustomException("Invalid email or password");
        }
        // Checked after the password, so only a caller who gave the right password learns the
        // account is blocked.
        if (AccountStatus.BLOCKED.equals(user.getAccountStatus())) {
            throw new AuthenticationCustomException("This account is blocked, contact support");
        }
        return tokens(user);
    }

    /**
     * Reads "Authorization: Bearer <refresh token>" and writes a new access token, with the same
     * refresh token, as JSON.
     */
    public void refreshToken(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String authHeader = request.getHeader(HttpHeaders.AUTHORIZATION);
        // Rejects a missing or blank header and any scheme other than the exact, case-sensitive
        // "Bearer " prefix.
        if (!StringUtils.hasText(authHeader) || !authHeader.startsWith("Bearer ")) {
            throw new CustomAuthorizationException("Refresh token is missing");
        }
        // Drops the 7 characters of "Bearer ": "Bearer abc.def.ghi" leaves "abc.def.ghi".
        String refreshToken = authHeader.substring(7);
        String email;
        try {
            // Parsing checks signature and expiry, so an expired refresh token fails here; the
            // IllegalArgumentException branch covers the empty string that a bare "Bearer " header
            // leaves.
            email = jwtService.extractUsername(refreshToken);
        } catch (JwtException | IllegalArgumentException e) {
            throw new CustomAuthorizationException("Refresh token is not valid");
        }
        // A correctly signed token whose email no longer has an account gets the same message as a
        // forged one.
        User user = userRepository.findByEmail(email)
                .orElseThrow(() -> new CustomAuthorizationException("Refresh token is not valid"));
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        // The refresh token goes back unchanged, so it keeps its first expiry and the caller must
        // log in again once it lapses.
        objectMapper.writeValue(response.getOutputStream(), AuthenticationResponse.builder()
                .accessToken(jwtService.generateToken(user))
                .refreshToken(refreshToken)
                .build());
    }

    /**
     * Email and phone checks share verifyOtp with the same arguments, so either kind of stored
     * code passes either check.
     */
    public OtpVerifiedResponse verifyEmail(Long userId, String otp, Integer otpId) {
        return verifyOtp(userId, otp, otpId);
    }

    public OtpVerifiedResponse verifyPhoneNumber(Long userId, String otp, Integer otpId) {
        return verifyOtp(userId, otp, otpId);
    }

    /**
     * A matching code is deleted, so it verifies once.
     */
    private OtpVerifiedResponse verifyOtp(Long userId, String otp, Integer otpId) {
        // The code must belong to both this user and this otp id; an empty lookup or a different
        // code gives false without throwing. Codes compare as exact strings, so a stored "0421"
        // does not match "421".
        boolean verified = otpRepository.findByUserIdAndId(userId, otpId)
                .filter(storedOtp -> storedOtp.getOtpCode().equals(otp))
                .map(storedOtp -> {
                    otpRepository.delete(storedOtp);
                    return true;
                })
                .orElse(false);
        return OtpVerifiedResponse.builder().verified(verified).build();
    }

    public UserResponse getUserById(Long userId) {
        User user = userRepository.findById(userId)
                .orElseThrow(() -> new UserDoesNotExistException("User with the provided id does not exist"));
        // Reuses AdminUserService.processUserList for the mapping by passing a one-element list
        // and reading index 0.
        return adminUserService.processUserList(List.of(user)).get(0);
    }

    public void blockAdminUser(String email, String status) {
        User user = findUserByEmail(email);
        // The text becomes an AccountStatus through AdminUserService.findAccountStatus; the
        // account's role is not checked here.
        user.setAccountStatus(adminUserService.findAccountStatus(status));
        userRepository.save(user);
    }

    public void deleteAdminUser(String email) {
        userRepository.delete(findUserByEmail(email));
    }

    /**
     * The address the request came from; no header may stand in for it.
     */
    public String getClientIp(HttpServletRequest request) {
        // This is the socket peer, so behind a reverse proxy it is the proxy's address unless the
        // servlet container rewrites it from forwarding headers.
        return request.getRemoteAddr();
    }

    private User findUserByEmail(String email) {
        return userRepository.findByEmail(email)
                .orElseThrow(() -> new UserDoesNotExistException("User with the provided email does not exist"));
    }

    private AuthenticationResponse tokens(User user) {
        // Both tokens carry the same user's claims and differ only in lifetime, so
        // JwtService.extractUsername accepts either.
        return AuthenticationResponse.builder()
                .accessToken(jwtService.generateToken(user))
                .refreshToken(jwtService.generateRefreshToken(user))
                .build();
    }
}
