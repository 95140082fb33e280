/*
 * Sends HTML email to users found by their stored address, and returns the bodies used for
 * buy-order and sell-order notices. sendMail builds a SendGrid Mail only after the recipient is
 * found in the user repository, then hands it to mailUtil for delivery. The two template methods
 * call emailTemplateUtil and return its string, which has the String type sendMail takes as its
 * body.
 */
package com.zenteto.Zenteto_Api.common.alerting.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.alerting.helpers.EmailTemplateUtil;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.BuyOrder;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.SellOrder;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.email.MailUtil;
import com.sendgrid.helpers.mail.Mail;
import com.sendgrid.helpers.mail.objects.Content;
import com.sendgrid.helpers.mail.objects.Email;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class EmailAlertingService {
    private final MailUtil mailUtil ;
    private final EmailTemplateUtil emailTemplateUtil ;
    private final UserRepository userRepository ;

    /**
     * The recipient must exist as a user. The address placed on the mail is the one read back from
     * the stored user, not the toEmail argument. An unknown address throws
     * ResourceNotFoundException before any mail object is built.
     */
    public void sendMail(String toEmail , String fromEmail, String body , String emailSubject) {
        Optional<User> user = userRepository.findByEmail(toEmail) ;
        if(user.isPresent()) {
            log.info("sending mail");
            Email from = new Email(fromEmail);
            Email to = new Email(user.get().getEmail());
            // The body is tagged text/html, so template markup is rendered by the mail client
            // rather than shown as plain text.
            Content content = new Content("text/html", body);
            Mail mail = new Mail(from, emailSubject, to, content);
            // Nothing here catches what mailUtil throws, so the success log below is written only
            // when this call returns normally.
            mailUtil.sendMail(mail);
            log.info("mail sent successfully");
        } else {
            throw new ResourceNotFoundException("Email address provided does not exist") ;
        }
    }

    /**
     * Returns the template text from emailTemplateUtil unchanged; no lookup or sending happens
     * here.
     */
    public String formSellOrderInitialUserEmailFinalTemplate(SellOrder sellOrder) {
        return emailTemplateUtil.sellOrderInitialTemplate(sellOrder);
    }
    public String formBuyOrderInitialUserEmailFinalTemplate(BuyOrder buyOrder) {
        return emailTemplateUtil.buyOrderInitialMailTemplate(buyOrder);
    }
}
