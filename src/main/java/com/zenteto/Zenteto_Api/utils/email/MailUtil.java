/*
 * Sends a prepared SendGrid Mail by POSTing its JSON to the mail/send endpoint on the configured
 * host. The API key, the host and the http-or-https choice come from Spring properties, and only
 * the response status is logged.
 */
package com.zenteto.Zenteto_Api.utils.email;

import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;
import com.sendgrid.SendGrid;
import com.sendgrid.helpers.mail.Mail;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class MailUtil {

    @Value("${sendgrid.api.key}")
    private String sendGridApiKey;

    @Value("${sendgrid.host}")
    private String sendGridHost;

    /**
     * true sends over plain http, for a stand-in on this machine.
     */
    @Value("${sendgrid.plain-http}")
    private boolean plainHttp;

    @SneakyThrows
    public void sendMail(Mail mail) {
        // A new client is built on every call, using the key and the plainHttp flag.
        SendGrid sendGrid = new SendGrid(sendGridApiKey, plainHttp);
        sendGrid.setHost(sendGridHost);
        Request request = new Request();
        request.setMethod(Method.POST);
        request.setEndpoint("mail/send");
        request.setBody(mail.build());
        Response response = sendGrid.api(request);
        log.info("mail http response status: {}", response.getStatusCode());
    }
}
