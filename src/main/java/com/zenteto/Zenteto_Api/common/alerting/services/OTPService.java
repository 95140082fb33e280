/*
 * Checks a one-time code a user submits against the stored OTP record that matches both the user
 * id and the OTP id. A match deletes the record, so the same code cannot pass a second time.
 */
package com.zenteto.Zenteto_Api.common.alerting.services;

import com.zenteto.Zenteto_Api.authentication.repositories.OTPRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class OTPService {
    private final OTPRepository otpRepository ;
    /**
     * A missing record and a wrong code both throw the same ResourceNotFoundException, so the
     * caller cannot tell which case failed.
     */
    public NonObjectResponseWrapper verifyPhoneNumber(Long userId, String otpFromUser, Integer otpId) {
        otpRepository.findByUserIdAndId(userId, otpId).ifPresentOrElse(otp -> {
            // Exact, case-sensitive string comparison against the stored code.
            if(otp.getOtpCode().equals(otpFromUser)){
                otpRepository.delete(otp);
            }else{
                throw new ResourceNotFoundException("You provided a wrong otp") ;
            }
        }, () -> {
            throw new ResourceNotFoundException("You provided a wrong otp") ;
        }) ;
        // Reached only when the record existed and the code matched.
        return NonObjectResponseWrapper.builder().response("Otp Verified").build() ;
    }
}
