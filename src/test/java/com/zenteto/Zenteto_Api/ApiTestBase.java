/*
 * Shared setup and helpers for the API tests. The OutsideServices server starts in a static field
 * when the class loads, before Spring reads the dynamic properties, so its port can be written
 * into the captcha, mail and SMS settings. The secrets passed to start match the ones registered
 * there, so both sides agree. Requests go through call, which adds the /api/v1 prefix and, for
 * admin calls, sends userId 1; answers are read back with json and error.
 */
package com.zenteto.Zenteto_Api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.http.client.ClientHttpRequestFactorySettings;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import stubs.OutsideServices;

/**
 * Runs the whole application on a random port, with H2, the seeded admin (user 1) and the stand-in
 * from stubs/ for captcha, mail and SMS.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestBase {

    /**
     * The field is static, so one server is shared by every subclass and exists before
     * outsideServices runs.
     */
    protected static final OutsideServices STUB = startStub();

    protected TestRestTemplate rest;

    @Autowired
    protected ObjectMapper objectMapper;

    /**
     * Redirects are not followed, so a test sees the status each endpoint answers with.
     */
    @Autowired
    void setRest(TestRestTemplate testRestTemplate) {
        rest = testRestTemplate.withRedirects(ClientHttpRequestFactorySettings.Redirects.DONT_FOLLOW);
    }

    @DynamicPropertySource
    static void outsideServices(DynamicPropertyRegistry registry) {
        // Each URL points the application at STUB, and the three keys equal the ones passed to
        // OutsideServices.start below.
        registry.add("hCaptcha.secret.key", () -> "test-captcha-secret");
        registry.add("hCaptcha.verify.url", () -> "http://localhost:" + STUB.port() + "/siteverify");
        registry.add("sendgrid.api.key", () -> "test-mail-key");
        registry.add("sendgrid.host", () -> "localhost:" + STUB.port());
        registry.add("sms.gateway.url", () -> "http://localhost:" + STUB.port() + "/sms");
        registry.add("sms.api.key", () -> "test-sms-key");
        // Uploads made during tests land under target/test-uploads, relative to the working
        // directory.
        registry.add("file.upload.dir", () -> "target/test-uploads");
    }

    private static OutsideServices startStub() {
        try {
            // Port 0 asks for any free port, which is read back through STUB.port().
            return OutsideServices.start(0, "test-captcha-secret", "test-mail-key", "test-sms-key");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * path is relative to /api/v1, and a null body sends headers only.
     */
    protected ResponseEntity<String> call(HttpMethod method, String path, Object body, boolean asAdmin) {
        HttpHeaders headers = new HttpHeaders();
        if (asAdmin) {
            headers.set("userId", "1");
        }
        return rest.exchange("/api/v1" + path, method, new HttpEntity<>(body, headers), String.class);
    }

    protected ResponseEntity<String> get(String path) {
        return call(HttpMethod.GET, path, null, false);
    }

    protected ResponseEntity<String> post(String path, Object body) {
        return call(HttpMethod.POST, path, body, false);
    }

    protected ResponseEntity<String> admin(HttpMethod method, String path, Object body) {
        return call(method, path, body, true);
    }

    /**
     * Each map entry becomes one form part; values made by file() are sent as file parts.
     */
    protected ResponseEntity<String> multipart(String path, Map<String, Object> fields, boolean asAdmin) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        if (asAdmin) {
            headers.set("userId", "1");
        }
        return rest.exchange("/api/v1" + path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class);
    }

    /**
     * ByteArrayResource has no file name of its own, so the override supplies one, which the
     * server receives as the upload's original file name.
     */
    protected static ByteArrayResource file(String name, String content) {
        return new ByteArrayResource(content.getBytes()) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    protected JsonNode json(ResponseEntity<String> response) {
        try {
            return objectMapper.readTree(response.getBody());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The message of a refused request (server.error.include-message=always).
     */
    protected String error(ResponseEntity<String> response) {
        return json(response).path("message").asText();
    }

    protected ResponseEntity<String> register(String email, String password) {
        // A new captcha token is fetched on every call because the server accepts each token only
        // once. Map.of means none of these fields may be null.
        return post("/auth/register", Map.of("firstname", "Ama", "lastname", "Mensah", "email", email, "password", password,
                "phoneNumber", "+233200000001", "captchaResponse", STUB.issueCaptchaToken()));
    }

    protected long registerUser(String email) {
        // The register answer is not checked, so a failed registration shows up as a failed lookup
        // on the next line.
        register(email, "secret-pass");
        return json(get("/user/" + email)).get("id").asLong();
    }

    protected ResponseEntity<String> login(String path, String email, String password) {
        return post(path, Map.of("email", email, "password", password, "captchaResponse", STUB.issueCaptchaToken()));
    }

    protected long createActiveCountry(String name) {
        // The country is found again by name in the active list because the create call's answer
        // is not read.
        admin(HttpMethod.POST, "/admin/country/active/create", map("countryName", name, "countryCurrency", "XOF", "countryFlag", "XX", "bankList", "Ecobank"));
        for (JsonNode country : json(get("/common/active/all"))) {
            if (country.get("countryName").asText().equals(name)) {
                return country.get("id").asLong();
            }
        }
        throw new AssertionError("active country " + name + " was not created");
    }

    protected String lastMessageTo(String recipient) {
        // Only the latest message to recipient is returned, or null when nothing was sent to it.
        List<OutsideServices.Sent> sent = STUB.sent().stream().filter(s -> recipient.equals(s.to())).toList();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).body();
    }

    protected static String code(String message) {
        // (?s) lets .*? run across line breaks, and the lazy match keeps the first run of six
        // digits: "Code:\n482913 valid" gives "482913". With no six digits, the message comes back
        // unchanged.
        return message.replaceAll("(?s).*?(\\d{6}).*", "$1");
    }

    /**
     * Puts alternating keys and values into a mutable HashMap, which, unlike Map.of, accepts null
     * values and can be changed later: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
