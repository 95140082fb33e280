/*
 * Sends a text message by POSTing a form-encoded to/message body to the configured gateway URL
 * with a bearer API key, then logs the status the gateway answers with.
 */
package com.zenteto.Zenteto_Api.utils.sms;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class SmsUtil {

    @Value("${sms.gateway.url}")
    private String smsGatewayUrl;

    @Value("${sms.api.key}")
    private String smsApiKey;

    @SneakyThrows
    public void sendSms(String phoneNumber, String body) {
        // Both values are URL-encoded, so a leading + in a number survives: "+233 20" becomes
        // "%2B233+20".
        String requestBody = "to=" + URLEncoder.encode(phoneNumber, StandardCharsets.UTF_8)
                + "&message=" + URLEncoder.encode(body, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(smsGatewayUrl))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Authorization", "Bearer " + smsApiKey)
                .timeout(Duration.ofSeconds(10))
                .POST(HttpRequest.BodyPublishers.ofString(requestBody))
                .build();
        // A fresh HttpClient is made for each message. send blocks until the answer arrives or the
        // 10-second timeout passes, and @SneakyThrows passes that HttpTimeoutException on
        // unchecked. The status is logged but not checked.
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        log.info("sms http response status: {}", response.statusCode());
    }
}
