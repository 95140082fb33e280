/*
 * Verifies a captcha token from the client by POSTing it, with the configured secret, to a
 * verification URL. It returns true when the reply body reports success. The secret and URL come
 * from the Spring properties hCaptcha.secret.key and hCaptcha.verify.url. @SneakyThrows lets
 * checked exceptions from the HTTP call, such as IOException or InterruptedException, escape
 * without being declared.
 */
package com.zenteto.Zenteto_Api.common.captcha;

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
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Slf4j
@Service
public class HCaptchaService {

    @Value("${hCaptcha.secret.key}")
    private String hCaptchaSecretKey;

    @Value("${hCaptcha.verify.url}")
    private String hCaptchaVerifyUrl;

    @SneakyThrows
    public boolean verifyCaptcha(String captchaResponse) {
        log.info("Starting captcha verify process");
        HttpClient httpClient = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(5)) // Connection timeout of 5 seconds
                .build();
        // A null, empty or whitespace-only token returns false without any network call.
        if (!StringUtils.hasText(captchaResponse)) {
            return false;
        }
        // Form-urlencoded body; only the token passes through URLEncoder, and the secret is
        // appended as it is.
        String requestBody = "response=" + URLEncoder.encode(captchaResponse, StandardCharsets.UTF_8) + "&secret=" + hCaptchaSecretKey;

        // The whole request may take up to 10 seconds, on top of the 5-second connect limit set on
        // the client.
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(hCaptchaVerifyUrl))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .timeout(Duration.ofSeconds(10)) // Timeout of 10 seconds
                .POST(HttpRequest.BodyPublishers.ofString(requestBody))
                .build();

        HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
        log.info("captcha http response status: {}",response.statusCode());
        System.out.println("http response status: " + response.statusCode());
        // Success is found by a plain substring search for "success":true with no space after the
        // colon, and the status code is not checked. For example, a reply of {"success":true}
        // gives true, while {"success": true} gives false.
        return response.body().contains("\"success\":true");
    }
}
