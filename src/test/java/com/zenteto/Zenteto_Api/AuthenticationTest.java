/*
 * Covers the user-facing authentication flow end to end. It registers and logs in with single-use
 * captcha tokens, refreshes tokens and logs out, and checks refusals by their messages. It also
 * checks email and SMS one-time codes read back from what OutsideServices recorded, and profile
 * updates read back through two lookups.
 */
package com.zenteto.Zenteto_Api;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * Register, log in, tokens, email and phone one-time codes, a user's own data.
 */
class AuthenticationTest extends ApiTestBase {

    @Test
    void registerLogInRefreshAndLogOut() {
        // Registration answers with an access token directly.
        JsonNode registered = json(register("kwame@example.com", "pass-1234"));
        assertThat(registered.get("accessToken").asText()).isNotBlank();

        ResponseEntity<String> login = login("/auth/authenticate", "kwame@example.com", "pass-1234");
        assertThat(login.getStatusCode().value()).isEqualTo(200);
        String refreshToken = json(login).get("refreshToken").asText();

        HttpHeaders headers = new HttpHeaders();
        // The refresh token itself is sent as the bearer token. The answer gives a new access
        // token and the same refresh token back.
        headers.setBearerAuth(refreshToken);
        ResponseEntity<String> refreshed = rest.exchange("/api/v1/auth/refresh-token", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        assertThat(json(refreshed).get("accessToken").asText()).isNotBlank();
        assertThat(json(refreshed).get("refreshToken").asText()).isEqualTo(refreshToken);

        // Logout is called with no token and still answers with success.
        assertThat(json(post("/auth/logout", null)).get("response").asText()).isEqualTo("Logout successful");
    }

    @Test
    void captchaTokensAreCheckedAndWorkOnce() {
        String token = STUB.issueCaptchaToken();
        Map<String, Object> request = map("firstname", "Efua", "email", "efua@example.com", "password", "pw", "captchaResponse", token);
        // The token works for this first registration only. The reused token and a made-up token
        // both fail below, and efua2 is never created.
        assertThat(post("/auth/register", request).getStatusCode().value()).isEqualTo(200);

        // request comes from map(), so it can be changed in place.
        request.put("email", "efua2@example.com");
        assertThat(error(post("/auth/register", request))).isEqualTo("invalid capture");
        request.put("captchaResponse", "made-up-token");
        assertThat(error(post("/auth/register", request))).isEqualTo("invalid capture");
        assertThat(get("/user/efua2@example.com").getStatusCode().value()).isEqualTo(500);
    }

    @Test
    void registerAndLogInRefusals() {
        register("yaw@example.com", "right-pass");
        assertThat(error(register("yaw@example.com", "other"))).isEqualTo("User with the provided email already exists");
        assertThat(error(login("/auth/authenticate", "yaw@example.com", "wrong-pass"))).isEqualTo("Invalid email or password");
        // An unknown email and a wrong password give different messages.
        assertThat(error(login("/auth/authenticate", "nobody@example.com", "x"))).isEqualTo("User with the provided email does not exist");

        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth("not-a-token");
        ResponseEntity<String> refreshed = rest.exchange("/api/v1/auth/refresh-token", HttpMethod.POST, new HttpEntity<>(headers), String.class);
        assertThat(error(refreshed)).isEqualTo("Refresh token is not valid");
        // A request with no Authorization header at all gets a message of its own.
        assertThat(error(post("/auth/refresh-token", null))).isEqualTo("Refresh token is missing");
    }

    @Test
    void emailOtpIsSentAndVerifiesOnce() {
        long userId = registerUser("abena@example.com");
        JsonNode sent = json(get("/auth/send/mail/abena@example.com?userId=" + userId));
        // otpId names this code for the verify calls; the code itself is read from the recorded
        // mail.
        int otpId = sent.get("otpId").asInt();
        String mail = lastMessageTo("abena@example.com");
        // "Ama" is the first name that register always sends.
        assertThat(mail).contains("Hello Ama");
        String code = code(mail);

        // Picks a six-digit code that is sure to differ from the real one.
        String wrong = code.equals("123456") ? "654321" : "123456";
        assertThat(json(get("/auth/verify/mail?userId=" + userId + "&otp=" + wrong + "&otpId=" + otpId)).get("verified").asBoolean()).isFalse();
        assertThat(json(get("/auth/verify/mail?userId=" + userId + "&otp=" + code + "&otpId=" + otpId)).get("verified").asBoolean()).isTrue();
        // A code that has been used fails the second time.
        assertThat(json(get("/auth/verify/mail?userId=" + userId + "&otp=" + code + "&otpId=" + otpId)).get("verified").asBoolean()).isFalse();

        get("/auth/send/mail/login/abena@example.com?userId=" + userId);
        assertThat(lastMessageTo("abena@example.com")).contains("complete your login");
        // An email that does not match userId is refused.
        assertThat(error(get("/auth/send/mail/ghost@example.com?userId=" + userId))).contains("does not correspond");
    }

    @Test
    void phoneOtpIsSentAndVerified() {
        long userId = registerUser("kojo@example.com");
        int otpId = json(get("/auth/send/otp?userId=" + userId + "&phoneNumber=0244000111")).get("otpId").asInt();
        String code = code(lastMessageTo("0244000111"));

        assertThat(json(get("/auth/verify/otp?userId=" + userId + "&otp=" + code + "&otpId=" + otpId)).get("verified").asBoolean()).isTrue();
        // The same code and otpId fail for another userId, so a code is bound to the user it was
        // sent to.
        assertThat(json(get("/auth/verify/otp?userId=" + (userId + 1000) + "&otp=" + code + "&otpId=" + otpId)).get("verified").asBoolean()).isFalse();
    }

    @Test
    void userReadsAndUpdatesOwnData() throws Exception {
        long userId = registerUser("akua@example.com");
        long countryId = createActiveCountry("Togo");

        // userSId is the form field that carries the user id, and file() makes image a file part.
        ResponseEntity<String> updated = multipart("/auth/profile", map("userSId", userId, "firstname", "Akua", "lastname", "Boateng",
                "email", "akua@example.com", "phoneNumber", "+233200000009", "gender", "female", "countryId", countryId,
                "image", file("me.png", "IMAGE-BYTES")), false);
        assertThat(updated.getStatusCode().value()).isEqualTo(202);

        JsonNode user = json(get("/auth/user/get?userId=" + userId));
        assertThat(user.get("lastname").asText()).isEqualTo("Boateng");
        // The gender "female" comes back as FEMALE, and the country comes back by name from
        // countryId.
        assertThat(user.get("gender").asText()).isEqualTo("FEMALE");
        assertThat(user.get("country").asText()).isEqualTo("Togo");
        // The image bytes come back base64-encoded in the JSON, and binaryValue decodes them.
        assertThat(new String(user.get("userProfileImage").binaryValue())).isEqualTo("IMAGE-BYTES");

        ResponseEntity<String> byEmail = get("/user/akua@example.com");
        assertThat(byEmail.getStatusCode().value()).isEqualTo(200);
        assertThat(json(byEmail).get("phoneNumber").asText()).isEqualTo("+233200000009");

        // A gender outside the accepted values refuses the whole update.
        assertThat(error(multipart("/auth/profile", map("userSId", userId, "gender", "other", "countryId", countryId), false)))
                .isEqualTo("Gender provided is not valid");
    }
}
