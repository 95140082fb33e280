/*
 * Issues a fresh six-digit SMS code for a user, replacing any OTPs stored earlier for that user.
 * sendOtp deletes the old rows, saves the new OTP and texts the code through SmsUtil. It returns
 * the new OTP's id under the key "otpId".
 */
package com.zenteto.Zenteto_Api.authentication.utils;

import com.zenteto.Zenteto_Api.authentication.entities.OTP;
import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.OTPRepository;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.sms.SmsUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class VerifyPhoneNumber {

    private final SmsUtil smsUtil;
    private final OTPRepository otpRepository;
    private final UserRepository userRepository;

    public Map<String, Integer> sendOtp(Long userId, String phoneNumber){


        int code = generateRandomDigits();

        // Earlier OTPs are deleted before the user lookup, so they are gone even when the method
        // then throws for an unknown user.
        List<OTP> otpList = otpRepository.findAllByUserId(userId);
        if(!otpList.isEmpty()){
            otpList.parallelStream().forEach(otpRepository::delete);
        }

        Optional<User> user = userRepository.findById(userId);
        OTP otp = new OTP();
        if(user.isPresent()){
            otp.setUserId(userId);
            otp.setOtpCode(String.valueOf(code));
            OTP savedOtp = otpRepository.save(otp);
            // The SMS is sent to the phoneNumber argument, not to a number read from the user
            // record.
            smsUtil.sendSms(phoneNumber, generateSmsBody(code));

            Map<String, Integer> response = new HashMap<>();
            response.put("otpId", savedOtp.getId());
            return response;
        }else {
            throw new ResourceNotFoundException("Phone number provided does not correspond with what you provided during registration");
        }
    }

    /**
     * Uses the same arithmetic as the email code: 100000 plus a value from 0 to 899999, so the
     * result always has six digits.
     */
    public int generateRandomDigits() {
        SecureRandom rand = new SecureRandom();
        int min = 100_000;
        int max = 999_999;
        return rand.nextInt((max - min) + 1) + min;
    }


    public String generateSmsBody(int otp){
        return String.format("Do not share this OTP with anyone for your security. Your code is: %s", otp);
    }
}
