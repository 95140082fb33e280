/*
 * Exposes the authentication endpoints under /api/v1/auth: registration, login, token refresh,
 * email and phone one-time codes, user lookup, logout and profile update. Registration and both
 * login routes check the client's hCaptcha response through HCaptchaService before reaching
 * AuthenticationService, and a failed check throws CaptchaResponseInvalidException. Codes are sent
 * by VerifyEmailAddress and VerifyPhoneNumber, but submitted codes are checked by
 * AuthenticationService, so a client sends first and verifies second with userId, otp and otpId.
 * Cross-origin calls are accepted from any origin, and preflight results are cacheable for 3600
 * seconds.
 */
package com.zenteto.Zenteto_Api.authentication.contorllers;

import com.zenteto.Zenteto_Api.admin.features.permissions.services.OtpVerifiedResponse;
import com.zenteto.Zenteto_Api.authentication.pojo.AuthenticationRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.AuthenticationResponse;
import com.zenteto.Zenteto_Api.authentication.pojo.RegisterRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.UserProfileRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.UserResponse;
import com.zenteto.Zenteto_Api.authentication.services.AuthenticationService;
import com.zenteto.Zenteto_Api.authentication.services.UserProfileService;
import com.zenteto.Zenteto_Api.authentication.utils.VerifyEmailAddress;
import com.zenteto.Zenteto_Api.authentication.utils.VerifyPhoneNumber;
import com.zenteto.Zenteto_Api.common.captcha.HCaptchaService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.CaptchaResponseInvalidException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.websocket.server.PathParam;

import java.io.IOException;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/auth")
@CrossOrigin(origins = "*",  maxAge = 3600L)
@AllArgsConstructor
public class AuthenticationController {

    private final AuthenticationService service;

    private final VerifyEmailAddress verifyEmailAddress;

    private final VerifyPhoneNumber verifyPhoneNumber;

    private final HCaptchaService hCaptchaService;

    private final UserProfileService userProfileService;

    /**
     * The captcha is checked before any registration work, so with an invalid token
     * AuthenticationService.register is never called.
     */
    @PostMapping("/register")
    public ResponseEntity<AuthenticationResponse> register(
            @RequestBody RegisterRequest request
    ) {

        if (hCaptchaService.verifyCaptcha(request.getCaptchaResponse())) {
            AuthenticationResponse response = service.register(request);
            return ResponseEntity.ok(response);
        } else {
            throw new CaptchaResponseInvalidException("invalid capture");
        }
    }

    @PostMapping("/authenticate")
    public ResponseEntity<AuthenticationResponse> authenticate(
            @RequestBody AuthenticationRequest request
    ) {

        if (hCaptchaService.verifyCaptcha(request.getCaptchaResponse())) {
            AuthenticationResponse response = service.authenticate(request);
            return ResponseEntity.ok(response);
        } else {
            throw new CaptchaResponseInvalidException("invalid capture");
        }
    }

    /**
     * The body matches authenticate exactly, with the same captcha check and the same
     * AuthenticationService.authenticate call.
     */
    @PostMapping("/authenticate/admin")
    public ResponseEntity<AuthenticationResponse> authenticateAdmin(
            @RequestBody AuthenticationRequest request
    ) {

        if (hCaptchaService.verifyCaptcha(request.getCaptchaResponse())) {
            AuthenticationResponse response = service.authenticate(request);
            return ResponseEntity.ok(response);
        } else {
            throw new CaptchaResponseInvalidException("invalid capture");
        }
    }

    /**
     * AuthenticationService receives the raw request and response and writes any result directly
     * to the response. An IOException propagates out of this method.
     */
    @PostMapping("/refresh-token")
    public void refreshToken(
            HttpServletRequest request,
            HttpServletResponse response
    ) throws IOException {
        service.refreshToken(request, response);
    }

    /**
     * Sends a code to the address in the path using the "register" purpose and a registration
     * subject line. The map returned by VerifyEmailAddress is sent back with status 200.
     */
    @GetMapping("/send/mail/{email}")
    public ResponseEntity<Map<String, Integer>> sendEmailVerification(@PathVariable String email, @PathParam("userId") Long userId) {
        return new ResponseEntity<>(verifyEmailAddress.sendVerificationEmail(email, userId, "register", "zenteTo - Email-ID verification"), HttpStatus.OK);
    }

    /**
     * This differs from sendEmailVerification only in the "login" purpose and the login subject
     * line.
     */
    @GetMapping("/send/mail/login/{email}")
    public ResponseEntity<Map<String, Integer>> sendEmailLoginVerification(@PathVariable String email, @PathParam("userId") Long userId) {
        return new ResponseEntity<>(verifyEmailAddress.sendVerificationEmail(email, userId, "login", "zenteTo - Login-OTP verification"), HttpStatus.OK);
    }

    /**
     * The submitted otp for userId and otpId is checked by AuthenticationService, not by
     * VerifyEmailAddress, which sent the email.
     */
    @GetMapping("/verify/mail")
    public ResponseEntity<OtpVerifiedResponse> verifyEmail(@PathParam("userId") Long userId, @PathParam("otp") String otp, @PathParam("otpId") Integer otpId) {
        return new ResponseEntity<>(service.verifyEmail(userId, otp, otpId), HttpStatus.OK);
    }

    /**
     * Phone codes are sent through VerifyPhoneNumber and are checked later by the verify/otp
     * route.
     */
    @GetMapping("/send/otp")
    public ResponseEntity<Map<String, Integer>> sendOTP(@PathParam("userId") Long userId, @PathParam("phoneNumber") String phoneNumber) {
        return new ResponseEntity<>(verifyPhoneNumber.sendOtp(userId, phoneNumber), HttpStatus.OK);
    }

    @GetMapping("/verify/otp")
    public ResponseEntity<OtpVerifiedResponse> verifyPhoneNumber(@PathParam("userId") Long userId, @PathParam("otp") String otp, @PathParam("otpId") Integer otpId) {
        return new ResponseEntity<>(service.verifyPhoneNumber(userId, otp, otpId), HttpStatus.OK);
    }

    @GetMapping("/user/get")
    public ResponseEntity<UserResponse> getUserById(@PathParam("userId") Long userId) {
        return new ResponseEntity<>(service.getUserById(userId), HttpStatus.OK);
    }

    /**
     * Clears only the security context held for the current thread. The request and response
     * parameters are unused, and the reply is always 200 with a fixed message.
     */
    @PostMapping("/logout")
    public ResponseEntity<NonObjectResponseWrapper> logout(HttpServletRequest request, HttpServletResponse response) {
        SecurityContextHolder.clearContext();
        return ResponseEntity.ok(NonObjectResponseWrapper.builder().response("Logout successful").build());
    }

    @PostMapping(value = "/profile")
    public ResponseEntity<NonObjectResponseWrapper> updateUserProfile(@ModelAttribute UserProfileRequest request) {
        return new ResponseEntity<>(userProfileService.updateUserProfile(request), HttpStatus.ACCEPTED);
    }
}
