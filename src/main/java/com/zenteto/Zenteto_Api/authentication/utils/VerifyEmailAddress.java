/*
 * Sends a six-digit email verification code to an existing user and records it as an OTP row.
 * sendVerificationEmail looks the user up by email, generates the code and saves the OTP under the
 * given userId. It then picks an HTML template by type, mails it through MailUtil and returns the
 * saved OTP's id under the key "otpId".
 */
package com.zenteto.Zenteto_Api.authentication.utils;

import com.zenteto.Zenteto_Api.authentication.entities.OTP;
import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.OTPRepository;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.alerting.helpers.EmailTemplateUtil;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.email.MailUtil;
import com.sendgrid.helpers.mail.Mail;
import com.sendgrid.helpers.mail.objects.Content;
import com.sendgrid.helpers.mail.objects.Email;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class VerifyEmailAddress {

    private final MailUtil mailUtil;
    private final UserRepository userRepository;
    private final OTPRepository otpRepository;
    private final EmailTemplateUtil emailTemplateUtil;

    /**
     * Only "register" and "login" are accepted for type, and emailSubject is used as given. Throws
     * ResourceNotFoundException when no user has this email.
     */
    public Map<String, Integer> sendVerificationEmail(String email, Long userId, String type, String emailSubject) {

        Optional<User> user = userRepository.findByEmail(email);
        Map<String, Integer> response = new HashMap<>();
        if (user.isPresent()) {
            log.info("sending mail");
            Email from = new Email("info@sender.example");
            Email to = new Email(user.get().getEmail());
            Content content;
            int code = generateEmailOtp();

            // The OTP is stored before the type is checked, so an unrecognised type still leaves a
            // saved OTP row even though no mail is sent.
            OTP otp = new OTP();
            otp.setUserId(userId);
            // The code is kept as its decimal string, so 482913 is stored as "482913".
            otp.setOtpCode(String.valueOf(code));
            OTP savedOtp = otpRepository.save(otp);

            if(type.equals("register")){
                content = new Content("text/html",
                        emailTemplateUtil.getRegistrationVerificationTemplate(user.get().getFirstname(), code));
            }else if(type.equals("login")){
                content = new Content("text/html",
                        emailTemplateUtil.getLonginVerificationTemplate(user.get().getFirstname(), code));
            }else{
                throw new ResourceNotFoundException("No content provided for email body, contact support.");
            }

            Mail mail = new Mail(from, emailSubject,to ,content);
            mailUtil.sendMail(mail);
            // The returned map holds only the saved OTP's id, not the code itself.
            response.put("otpId", savedOtp.getId());
            log.info("mail sent successfully");
            return response;
        }
        else {
            throw new ResourceNotFoundException("Email address provided does not correspond with what you provided during registration");
        }
    }

    /**
     * nextInt(900000) yields 0 to 899999, and adding 100000 shifts this to 100000 through 999999.
     * The code therefore always has exactly six digits and no leading zero.
     */
    private int generateEmailOtp() {
        SecureRandom rand = new SecureRandom();
        int min = 100_000;
        int max = 999_999;
        return rand.nextInt((max - min) + 1) + min;
    }

}
