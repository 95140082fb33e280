/*
 * Manages a user's saved payment details, and the phone-number check tied to them, under
 * /api/v1/user/payment/detail. Create, update and lookup go to UserPaymentDetailService. The phone
 * check is two calls: /send/otp asks VerifyPhoneNumber to send a code and returns a map of
 * integers, and /verify/otp hands the user id, entered code and otpId to OTPService. Every
 * endpoint here answers 200, including creation.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.authentication.utils.VerifyPhoneNumber;
import com.zenteto.Zenteto_Api.common.alerting.services.OTPService;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo.UserPaymentDetailRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo.UserPaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.services.UserPaymentDetailService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import jakarta.websocket.server.PathParam;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/payment/detail")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor
public class UserPaymentDetailController {
    private final UserPaymentDetailService userPaymentDetailService;
    private final VerifyPhoneNumber verifyPhoneNumber;
    private final OTPService otpService;

    /**
     * Creation answers 200, whereas the order controllers answer 201 for creation.
     */
    @PostMapping("/create")
    public ResponseEntity<NonObjectResponseWrapper> createUserPaymentDetail(@RequestBody UserPaymentDetailRequest request) {
        return new ResponseEntity<>(userPaymentDetailService.createUserPaymentDetails(request), OK);
    }

    /**
     * The id query parameter picks the record to change, and the new values come from the JSON
     * body. Create and update share one request type.
     */
    @PutMapping("/update")
    public ResponseEntity<NonObjectResponseWrapper> updateUserPaymentDetail(@RequestBody UserPaymentDetailRequest request, @RequestParam("id") Long id) {
        return new ResponseEntity<>(userPaymentDetailService.updateUserPaymentDetail(request, id), OK);
    }

    /**
     * The path is the literal segment /userId, and the id comes from the query string, e.g.
     * /api/v1/user/payment/detail/userId?userId=5.
     */
    @GetMapping(value = "/userId")
    public ResponseEntity<List<UserPaymentDetailResponse>> getUserPaymentDetailByUserId(@RequestParam(value = "userId") Long userId) {
        return new ResponseEntity<>(userPaymentDetailService.searchUserPaymentDetailByUserId(userId), OK);
    }

    /**
     * Both values go unchanged to VerifyPhoneNumber.sendOtp, and its returned map is sent back as
     * JSON.
     */
    @GetMapping("/send/otp")
    public ResponseEntity<Map<String, Integer>> sendOTP(@PathParam("userId") Long userId, @PathParam("phoneNumber") String phoneNumber) {
        return new ResponseEntity<>(verifyPhoneNumber.sendOtp(userId, phoneNumber), OK);
    }

    /**
     * This method shares its name with the verifyPhoneNumber field; Java keeps fields and methods
     * apart. The handler calls otpService, not that field.
     */
    @GetMapping("/verify/otp")
    public ResponseEntity<NonObjectResponseWrapper> verifyPhoneNumber(@PathParam("userId") Long userId,
                                                                       @PathParam("otp") String otp,
                                                                       @PathParam("otpId") Integer otpId

    ) {
        return new ResponseEntity<>(otpService.verifyPhoneNumber(userId, otp, otpId), OK);
    }


}
