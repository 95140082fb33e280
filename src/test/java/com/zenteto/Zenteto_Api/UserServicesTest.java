/*
 * Exercises identity checks, user-admin messaging, support tickets, payout details with phone OTP
 * verification, settings and mail alerts. Most steps go over HTTP through the ApiTestBase helpers;
 * the boolean on multipart and call is true on admin paths and false on user paths here. Two tests
 * also reach into the Spring context, reading user settings from a repository and calling the
 * alerting service directly. Each test registers its own user, and outgoing mail and text messages
 * are read back through lastMessageTo and STUB to check their content or pull an OTP code.
 */
package com.zenteto.Zenteto_Api;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenteto.Zenteto_Api.common.alerting.services.EmailAlertingService;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.BuyOrder;
import com.zenteto.Zenteto_Api.common.exchange.buy.entities.OrderStatus;
import com.zenteto.Zenteto_Api.common.settings.entities.Settings;
import com.zenteto.Zenteto_Api.common.settings.repositories.UserSettingsRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.transaction.annotation.Transactional;

/**
 * KYC, messages, support tickets, user payment details, settings, email alerts.
 */
class UserServicesTest extends ApiTestBase {

    /**
     * Read directly to check per-user settings that no endpoint here returns.
     */
    @Autowired
    private UserSettingsRepository userSettingsRepository;

    /**
     * Called directly to render and send an alert without an HTTP route.
     */
    @Autowired
    private EmailAlertingService emailAlertingService;

    @Test
    void kycIsSubmittedOnceAndReviewedByAdmins() throws Exception {
        long userId = registerUser("kyc@example.com");
        // KYC create is multipart with three image files and date strings; the user path answers
        // 201.
        assertThat(multipart("/user/kyc/create", map("userSId", userId, "name", "Ama Mensah", "gender", "female", "DOB", "1990-05-01",
                "country", "Ghana", "documentType", "PASSPORT", "documentId", "G123", "issueDate", "2020-01-01", "expiryDate", "2030-01-01",
                "frontIdFile", file("front.png", "FRONT"), "backIdFile", file("back.png", "BACK"), "selfieFile", file("selfie.png", "SELFIE")), false)
                .getStatusCode().value()).isEqualTo(201);
        assertThat(json(get("/user/kyc/by-id?userSId=" + userId)).get("response").asText()).isEqualTo("PENDING_APPROVAL");
        // A second submission for the same user is refused even with different data.
        assertThat(error(multipart("/user/kyc/create", map("userSId", userId, "gender", "male"), false))).isEqualTo("kyc already registered");
        // A different, unused user id keeps this gender check apart from the duplicate rule.
        assertThat(error(multipart("/user/kyc/create", map("userSId", userId + 1000, "gender", "robot"), false))).isEqualTo("Gender provided is not valid");

        JsonNode kyc = json(admin(HttpMethod.GET, "/admin/kyc/all", null)).findParents("userId").stream()
                .filter(k -> k.get("userId").asLong() == userId).findFirst().orElseThrow();
        // Dates are returned as day-month-year, not as sent.
        assertThat(kyc.get("dob").asText()).isEqualTo("01-05-1990");
        long kycId = kyc.get("id").asLong();
        JsonNode byId = json(admin(HttpMethod.GET, "/admin/kyc/by-id?kycId=" + kycId, null));
        // Uploaded files are stored as bytes and returned base64-encoded; the selfie sits in the
        // field named selfiePath.
        assertThat(new String(byId.get("selfiePath").binaryValue())).isEqualTo("SELFIE");
        // Gender sent in lower case is stored upper-cased.
        assertThat(byId.get("gender").asText()).isEqualTo("FEMALE");

        // Lowercase approved is accepted and reads back as APPROVED.
        admin(HttpMethod.POST, "/admin/kyc/edit", map("userId", userId, "kycStatus", "approved"));
        assertThat(json(get("/user/kyc/by-id?userSId=" + userId)).get("response").asText()).isEqualTo("APPROVED");
        assertThat(error(admin(HttpMethod.POST, "/admin/kyc/edit", map("userId", userId, "kycStatus", "DONE")))).isEqualTo("provided KYC status is not valid");

        admin(HttpMethod.DELETE, "/admin/kyc/remove?kycId=" + kycId, null);
        assertThat(error(get("/user/kyc/by-id?userSId=" + userId))).isEqualTo("KYC with this userId does not exist");
    }

    @Test
    void usersAndAdminsExchangeMessages() {
        // 501 and 1 serve only as sender and receiver numbers; the server stamps each message with
        // a timestamp.
        JsonNode sent = json(post("/user/message", map("senderId", 501, "receiverId", 1, "content", "Where is my order?")));
        assertThat(sent.get("timestamp").asText()).isNotBlank();
        // Both follow-ups pass the first message's id in the body, yet the second user message is
        // later deleted by its own returned id.
        admin(HttpMethod.POST, "/admin/message/add", map("id", sent.get("id").asLong(), "senderId", 1, "receiverId", 501, "content", "On its way"));
        long again = json(post("/user/message", map("id", sent.get("id").asLong(), "senderId", 501, "receiverId", 1, "content", "Any news?"))).get("id").asLong();

        // Lookup is directional: sender 1 to receiver 501 holds only the admin reply.
        assertThat(json(get("/user/message?senderId=1&receiverId=501")).findValuesAsText("content")).containsExactly("On its way");
        // The reverse direction returns the user's two messages in sending order.
        assertThat(json(admin(HttpMethod.GET, "/admin/message/all?senderId=501&receiverId=1", null)).findValuesAsText("content"))
                .containsExactly("Where is my order?", "Any news?");

        // User-path deletes empty the admin listing for that direction.
        call(HttpMethod.DELETE, "/user/message/" + sent.get("id").asLong(), null, false);
        call(HttpMethod.DELETE, "/user/message/" + again, null, false);
        assertThat(json(admin(HttpMethod.GET, "/admin/message/all?senderId=501&receiverId=1", null))).isEmpty();
        // The admin reply survives the user deletes and is removed through the admin path.
        long reply = json(get("/user/message?senderId=1&receiverId=501")).get(0).get("id").asLong();
        admin(HttpMethod.DELETE, "/admin/message/delete/" + reply, null);
        assertThat(json(get("/user/message?senderId=1&receiverId=501"))).isEmpty();
    }

    @Test
    void supportTicketsAreOpenedFollowedAndClosed() throws Exception {
        // The category is matched as given, with its mixed case.
        String created = json(multipart("/user/support/ticket/create", map("subject", "Late payout", "orderId", "eBit_s_1",
                "description", "Not paid yet", "userEmail", "ticket@example.com", "category", "Sell_Orders",
                "attachmentFile", file("proof.txt", "PROOF")), false)).get("response").asText();
        JsonNode ticket = json(get("/user/support/ticket/by-email?userEmail=ticket@example.com")).get(0);
        String uuid = ticket.get("ticketNumber").asText();
        // The create message embeds the ticket number, which the lookup and update paths use as
        // the uuid.
        assertThat(created).contains(uuid);
        assertThat(ticket.get("ticketStatus").asText()).isEqualTo("OPEN");
        assertThat(new String(ticket.get("attachmentFile").binaryValue())).isEqualTo("PROOF");
        // An unknown category fails the create.
        assertThat(error(multipart("/user/support/ticket/create", map("subject", "x", "category", "Refunds"), false)))
                .isEqualTo("Support ticket category provided does not exist");

        assertThat(json(admin(HttpMethod.GET, "/admin/support/ticket/all", null)).findValuesAsText("ticketNumber")).contains(uuid);
        // Status updates are GET requests; ESCALATED is accepted, SOLVED is not.
        admin(HttpMethod.GET, "/admin/support/ticket/update?uuid=" + uuid + "&status=ESCALATED", null);
        assertThat(json(get("/user/support/ticket/by-uuid?uuid=" + uuid)).get("ticketStatus").asText()).isEqualTo("ESCALATED");
        assertThat(json(admin(HttpMethod.GET, "/admin/support/ticket/by-uuid?uuid=" + uuid, null)).get("category").asText()).isEqualTo("Sell_Orders");
        assertThat(error(admin(HttpMethod.GET, "/admin/support/ticket/update?uuid=" + uuid + "&status=SOLVED", null)))
                .isEqualTo("Support ticket status provided does not exist");

        // Delete answers 204, after which the uuid lookup fails.
        assertThat(admin(HttpMethod.DELETE, "/admin/support/ticket/delete?uuid=" + uuid, null).getStatusCode().value()).isEqualTo(204);
        assertThat(error(get("/user/support/ticket/by-uuid?uuid=" + uuid))).isEqualTo("Support ticket with the provided uuid does not exist");
    }

    @Test
    void userPaymentDetailsAreKeptVerifiedByPhoneAndActivated() {
        long userId = registerUser("payee@example.com");
        // The detail below names this country in its county field, so it must exist first.
        createActiveCountry("Kenya");
        post("/user/payment/detail/create", map("userId", userId, "nameOnAccount", "Wanjiru K", "accountNumber", "KE-555",
                "county", "Kenya", "paymentMode", "BANK_TRANSFER", "bankName", "Equity", "dateOfBirth", "1992-03-04"));
        // The account number alone repeats the uniqueness error.
        assertThat(error(post("/user/payment/detail/create", map("userId", userId, "accountNumber", "KE-555"))))
                .isEqualTo("Account with this number already exist");
        // The first list entry is the new detail, since this user has no others.
        JsonNode detail = json(get("/user/payment/detail/userId?userId=" + userId)).get(0);
        assertThat(detail.get("nameOnAccount").asText()).isEqualTo("Wanjiru K");
        assertThat(detail.get("dateOfBirth").asText()).isEqualTo("04-03-1992");
        long id = detail.get("id").asLong();

        // Update replaces the whole record: dateOfBirth is left out of the body and reads back
        // empty.
        call(HttpMethod.PUT, "/user/payment/detail/update?id=" + id, map("nameOnAccount", "Wanjiru Kamau", "accountNumber", "KE-556",
                "county", "Kenya", "paymentMode", "MOBILE_MONEY", "bankName", "M-Pesa"), false);
        JsonNode updated = json(admin(HttpMethod.GET, "/admin/transaction/payment/detail/by-id?id=" + id, null));
        assertThat(updated.get("nameOnAccount").asText()).isEqualTo("Wanjiru Kamau");
        assertThat(updated.get("dateOfBirth").asText()).isEmpty();
        assertThat(json(admin(HttpMethod.GET, "/admin/transaction/payment/detail/all", null)).findValuesAsText("accountNumber")).contains("KE-556");
        // Activation is a GET with status true and a JSON confirmation.
        assertThat(json(admin(HttpMethod.GET, "/admin/transaction/payment/detail/update?paymentDetailId=" + id + "&status=true", null))
                .get("response").asText()).isEqualTo("User payment details status updated successfully");

        // Sending returns the OTP id; the code is taken from the last text message to that number.
        int otpId = json(get("/user/payment/detail/send/otp?userId=" + userId + "&phoneNumber=0722000111")).get("otpId").asInt();
        String code = code(lastMessageTo("0722000111"));
        // A code with an extra leading character is wrong but does not use up the OTP, as the next
        // call still succeeds.
        assertThat(error(get("/user/payment/detail/verify/otp?userId=" + userId + "&otp=x" + code + "&otpId=" + otpId))).isEqualTo("You provided a wrong otp");
        assertThat(json(get("/user/payment/detail/verify/otp?userId=" + userId + "&otp=" + code + "&otpId=" + otpId)).get("response").asText()).isEqualTo("Otp Verified");
        // A verified code cannot be used again.
        assertThat(error(get("/user/payment/detail/verify/otp?userId=" + userId + "&otp=" + code + "&otpId=" + otpId))).isEqualTo("You provided a wrong otp");
    }

    /**
     * Spring runs this method in a test transaction rolled back at its end by default; the
     * repository read happens inside it.
     */
    @Test
    @Transactional
    void settingsAreManagedAndSeedNewUsers() {
        admin(HttpMethod.POST, "/admin/settings", map("settingsName", "theme", "settingsValue", "light"));
        // Setting names are unique, and the error names the clashing setting.
        assertThat(error(admin(HttpMethod.POST, "/admin/settings", map("settingsName", "theme", "settingsValue", "dark"))))
                .isEqualTo("setting with name theme already exists");
        // PUT updates by name and answers 202.
        assertThat(admin(HttpMethod.PUT, "/admin/settings", map("settingsName", "theme", "settingsValue", "dark")).getStatusCode().value()).isEqualTo(202);
        admin(HttpMethod.DELETE, "/admin/settings/theme", null);
        // After delete by name the update finds nothing.
        assertThat(error(admin(HttpMethod.PUT, "/admin/settings", map("settingsName", "theme")))).isEqualTo("setting with name theme does not exist");

        admin(HttpMethod.POST, "/admin/settings", map("settingsName", "language", "settingsValue", "en"));
        // The user registers after the language setting exists, so the per-user update below finds
        // a setting to change.
        registerUser("settings@example.com");
        admin(HttpMethod.PUT, "/admin/settings/update", map("email", "settings@example.com", "settingName", "language", "settingValue", "fr"));
        assertThat(userSettingsRepository.findByEmail("settings@example.com").orElseThrow().getUserSetting())
                .extracting(Settings::getSettingsName, Settings::getSettingsValue).contains(tuple("language", "fr"));
        // An email with no registered user has no settings to update.
        assertThat(error(admin(HttpMethod.PUT, "/admin/settings/update", map("email", "nobody@example.com", "settingName", "language"))))
                .isEqualTo("User does not have any settings");
        // The plain-text body confirms the delete.
        assertThat(admin(HttpMethod.DELETE, "/admin/settings/language", null).getBody()).isEqualTo("Deleted successfully");
    }

    @Test
    void emailAlertsGoThroughTheMailService() {
        registerUser("alerts@example.com");
        // An order built in memory and never saved is enough to render the template.
        BuyOrder order = BuyOrder.builder().orderId("eBit_b_42").eCurrency("USDT").amountBuy(50).overAllTotal(52)
                .localCurrencyTotal(650).status(OrderStatus.AWAITING_PAYMENT).build();
        // The recipient was registered first, because sendMail refuses unknown addresses, as the
        // last assertion shows.
        emailAlertingService.sendMail("alerts@example.com", "orders@zenteto.local",
                emailAlertingService.formBuyOrderInitialUserEmailFinalTemplate(order), "Your buy order");

        // The newest captured mail carries the subject passed as the fourth argument.
        assertThat(STUB.sent().get(STUB.sent().size() - 1).subject()).isEqualTo("Your buy order");
        // The rendered body holds the order id, currency and status.
        assertThat(lastMessageTo("alerts@example.com")).contains("eBit_b_42", "USDT", "AWAITING_PAYMENT");
        assertThatThrownBy(() -> emailAlertingService.sendMail("stranger@example.com", "orders@zenteto.local", "x", "y"))
                .isInstanceOf(ResourceNotFoundException.class);
    }
}
