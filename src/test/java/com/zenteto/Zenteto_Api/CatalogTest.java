/*
 * Drives the catalogue endpoints over HTTP: it creates records, reads them back through admin,
 * user and common paths, updates and deletes them, and checks each error message. Steps inside a
 * test depend on earlier ones, because ids are taken from list or by-name responses for records
 * made a few lines before. Each test uses its own country or currency names, since creating a
 * duplicate name is rejected. Admin requests go through the admin helper or multipart with true,
 * user and common paths through plain get, and failures are read through error.
 */
package com.zenteto.Zenteto_Api;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Countries, e-currencies, buy/sell rates, network fees, payment modes and details.
 */
class CatalogTest extends ApiTestBase {

    /**
     * Resolves a currency's numeric id through the admin by-name lookup; callers use it right
     * after a multipart create, whose response is not parsed for an id.
     */
    private long eCurrencyId(String name) {
        return json(admin(HttpMethod.GET, "/admin/eCurrency/by-name/" + name, null)).get("id").asLong();
    }

    @Test
    void countriesAreBuiltFromLocalesAndActivated() {
        // Country creation fills the whole country list from locale data in one bodiless call; one
        // generated entry then goes through the active-country create, update, lookup and delete
        // cycle.
        assertThat(json(admin(HttpMethod.GET, "/admin/country/create", null)).get("response").asText()).isEqualTo("Countries created successfully");
        JsonNode countries = json(admin(HttpMethod.GET, "/admin/country/all", null));
        // Only the first two entries are compared, so this checks that the list starts in
        // ascending name order, not that all of it is sorted.
        assertThat(countries.get(0).get("countryName").asText()).isLessThan(countries.get(1).get("countryName").asText());
        JsonNode ghana = countries.findParents("countryName").stream().filter(c -> c.get("countryName").asText().equals("Ghana")).findFirst().orElseThrow();
        assertThat(ghana.get("countryCurrency").asText()).isEqualTo("GHS");
        // The generated flag is compared with a fixed string, while the active-country create
        // below sends its own flag value, so the two records need not agree.
        assertThat(ghana.get("countryFlag").asText()).isEqualTo("\uD83C\uDDEC\uD83C\uDDED");

        // Active-country create answers 201, unlike the e-currency and rate creates further down,
        // which answer 200.
        assertThat(admin(HttpMethod.POST, "/admin/country/active/create", map("countryName", "Ghana", "countryCurrency", "GHS",
                "countryFlag", "GH", "bankList", "GCB,Ecobank")).getStatusCode().value()).isEqualTo(201);
        // A body holding only the name is enough to hit the duplicate-name error.
        assertThat(error(admin(HttpMethod.POST, "/admin/country/active/create", map("countryName", "Ghana"))))
                .isEqualTo("Country with provided name already exists");
        // The common listing, reached without the admin helper, is where the new record and its id
        // are found.
        JsonNode active = json(get("/common/active/all")).findParents("countryName").stream()
                .filter(c -> c.get("countryName").asText().equals("Ghana")).findFirst().orElseThrow();
        assertThat(active.get("bankList").asText()).isEqualTo("GCB,Ecobank");
        long id = active.get("id").asLong();

        // Update carries no id: the record is matched by country name, and the by-id read shows
        // the bank list cut to one entry.
        admin(HttpMethod.POST, "/admin/country/active/update", map("countryName", "Ghana", "countryCurrency", "GHS", "countryFlag", "GH", "bankList", "GCB"));
        assertThat(json(admin(HttpMethod.GET, "/admin/country/active/by-id?countyId=" + id, null)).get("bankList").asText()).isEqualTo("GCB");
        assertThat(json(get("/user/country/all/activate")).findValuesAsText("countryName")).contains("Ghana");
        assertThat(json(admin(HttpMethod.GET, "/admin/country/active/all", null)).findValuesAsText("countryName")).contains("Ghana");

        // After delete, the same id yields the not-exist error rather than an empty body.
        admin(HttpMethod.DELETE, "/admin/country/active/delete?countyId=" + id, null);
        assertThat(error(admin(HttpMethod.GET, "/admin/country/active/by-id?countyId=" + id, null))).isEqualTo("Country with provided Id does not exist");
    }

    @Test
    void eCurrenciesAreCreatedWithImagesAndListedByActiveCountry() throws Exception {
        // The id is kept because the user currency listing below filters by country id.
        long countryId = createActiveCountry("Benin");
        // The image travels as a multipart part beside the form fields.
        assertThat(multipart("/admin/eCurrency/create", map("currencyName", "BTC", "address", "bc1-address", "buyStatus", true,
                "sellStatus", true, "note", "bitcoin", "imageFile", file("btc.png", "BTC-IMAGE")), true).getStatusCode().value()).isEqualTo(200);
        assertThat(error(multipart("/admin/eCurrency/create", map("currencyName", "BTC"), true))).isEqualTo("ECurrency already exist");
        // The second currency has only a name and address, with no image or statuses.
        multipart("/admin/eCurrency/create", map("currencyName", "ETH", "address", "0xeth"), true);

        long btc = eCurrencyId("BTC");
        JsonNode byId = json(admin(HttpMethod.GET, "/admin/eCurrency/by-id?eCurrencyId=" + btc, null));
        // The stored image comes back as base64 text, which Jackson's binaryValue decodes to the
        // original bytes.
        assertThat(new String(byId.get("imageFile").binaryValue())).isEqualTo("BTC-IMAGE");
        assertThat(json(admin(HttpMethod.GET, "/admin/eCurrency/all", null)).findValuesAsText("currencyName")).contains("BTC", "ETH");
        assertThat(json(get("/user/eCurrency/all")).findValuesAsText("currencyName")).contains("BTC", "ETH");

        admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Benin", "currency", "BTC", "buyRate", 10, "sellRate", 9, "eshopRate", 9.5));
        // Once a rate links Benin and BTC, the per-country user listing holds only BTC; ETH exists
        // but has no rate for Benin.
        assertThat(json(get("/user/eCurrency/by-id?countryId=" + countryId)).findValuesAsText("currencyName")).containsExactly("BTC");

        // Update addresses the currency by path id with the full field set; the by-name read
        // confirms the new address.
        admin(HttpMethod.POST, "/admin/eCurrency/update/" + btc, map("currencyName", "BTC", "address", "bc1-new", "buyStatus", false, "sellStatus", true));
        assertThat(json(admin(HttpMethod.GET, "/admin/eCurrency/by-name/BTC", null)).get("address").asText()).isEqualTo("bc1-new");

        long eth = eCurrencyId("ETH");
        admin(HttpMethod.DELETE, "/admin/eCurrency/remove/" + eth, null);
        // A second delete of the same id fails with the not-found message.
        assertThat(error(admin(HttpMethod.DELETE, "/admin/eCurrency/remove/" + eth, null))).isEqualTo("ECurrency id not found");
    }

    @Test
    void ratesLinkOneCountryAndCurrencyOnce() {
        createActiveCountry("Mali");
        multipart("/admin/eCurrency/create", map("currencyName", "LTC", "address", "ltc-address"), true);
        // A rate ties one country name to one currency name; create answers 200 with a JSON
        // message.
        assertThat(json(admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Mali", "currency", "LTC",
                "buyRate", 12.5, "sellRate", 11.5, "eshopRate", 12))).get("response").asText()).isEqualTo("Buy & Sell Rate saved successfully");
        // Uniqueness is on the country and currency pair: a different buy rate still fails.
        assertThat(error(admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Mali", "currency", "LTC", "buyRate", 1))))
                .isEqualTo("There is already an existing rate with the provided parameters");
        // The country is checked by name, so an unknown name fails although the currency exists.
        assertThat(error(admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Atlantis", "currency", "LTC", "buyRate", 1))))
                .isEqualTo("Country with the provided name does not exist");
        // Every listed rate, whichever test made it, must carry a non-empty countryNames value.
        assertThat(json(admin(HttpMethod.GET, "/admin/buy-sell/rate/all", null)).findValues("countryNames")).noneMatch(JsonNode::isEmpty);

        JsonNode rate = json(admin(HttpMethod.GET, "/admin/buy-sell/rate/all", null)).findParents("countryNames").stream()
                .filter(r -> r.get("countryNames").toString().contains("Mali")).findFirst().orElseThrow();
        // currencyNames is serialized as a JSON array, here with the one currency name.
        assertThat(rate.get("currencyNames").toString()).isEqualTo("[\"LTC\"]");
        long id = rate.get("id").asLong();
        assertThat(json(admin(HttpMethod.GET, "/admin/buy-sell/rate/by-id?id=" + id, null)).get("buyRate").asDouble()).isEqualTo(12.5);

        assertThat(admin(HttpMethod.DELETE, "/admin/buy-sell/rate/delete?id=" + id, null).getStatusCode().value()).isEqualTo(200);
        assertThat(error(admin(HttpMethod.GET, "/admin/buy-sell/rate/by-id?id=" + id, null))).isEqualTo("Buy & Sell rate with id not found");
        // After the delete the same pair can be created again, so the duplicate rule only looks at
        // rates that still exist.
        assertThat(admin(HttpMethod.POST, "/admin/buy-sell/rate/create", map("country", "Mali", "currency", "LTC", "buyRate", 13))
                .getStatusCode().value()).isEqualTo(200);
    }

    @Test
    void networkFeesAreManagedAndLookedUp() {
        multipart("/admin/eCurrency/create", map("currencyName", "XRP", "address", "xrp-address"), true);
        long xrp = eCurrencyId("XRP");
        // Band 0 to 100, regular fee 1 and priority fee 2, tied to the currency by id and to
        // mobile money.
        admin(HttpMethod.POST, "/admin/network/fee/create", map("startAmount", 0, "endAmount", 100, "regularFee", 1, "priorityFee", 2,
                "currencyId", xrp, "networkFeePaymentType", "MOBILE_MONEY"));
        // The reported error concerns the unknown type, even though the amounts are missing too.
        assertThat(error(admin(HttpMethod.POST, "/admin/network/fee/create", map("currencyId", xrp, "networkFeePaymentType", "CASH"))))
                .isEqualTo("The passed network fee type does not exist");

        // The user lookup picks the fee by payment type and currency id; the response names the
        // currency in ecurrencyName.
        JsonNode fee = json(get("/user/network/fee?paymentType=MOBILE_MONEY&eCurrencyId=" + xrp));
        assertThat(fee.get("priorityFee").asDouble()).isEqualTo(2.0);
        assertThat(fee.get("ecurrencyName").asText()).isEqualTo("XRP");
        // XRP has no bank-transfer fee yet, so this fails; after the update below the same query
        // succeeds.
        assertThat(error(get("/user/network/fee?paymentType=BANK_TRANSFER&eCurrencyId=" + xrp))).isEqualTo("Network fee with the provided parameters does not exist");

        // The fee id is found by probing admin by-id for ids 1 to 49 and stopping at the first XRP
        // match; path gives a missing node with empty text on error bodies, so failed lookups are
        // skipped. With no match, feeId stays -1.
        long feeId = -1;
        for (long id = 1; id < 50 && feeId < 0; id++) {
            JsonNode candidate = json(admin(HttpMethod.GET, "/admin/network/fee/by-id?networkFeeId=" + id, null));
            if ("XRP".equals(candidate.path("ecurrencyName").asText())) {
                feeId = id;
            }
        }
        // Update sends the currency as a nested object with an id instead of currencyId, widens
        // the band to 500 and moves the fee to bank transfer.
        admin(HttpMethod.POST, "/admin/network/fee/update/" + feeId, map("startAmount", 0, "endAmount", 500, "regularFee", 4, "priorityFee", 6,
                "currency", map("id", xrp), "networkFeePaymentType", "BANK_TRANSFER"));
        assertThat(json(get("/user/network/fee?paymentType=BANK_TRANSFER&eCurrencyId=" + xrp)).get("endAmount").asDouble()).isEqualTo(500.0);
        assertThat(json(admin(HttpMethod.GET, "/admin/network/fee/all", null)).findValuesAsText("ecurrencyName")).contains("XRP");

        // Delete is a GET request here and answers with a JSON message.
        assertThat(json(admin(HttpMethod.GET, "/admin/network/fee/delete?networkFeeId=" + feeId, null)).get("response").asText())
                .isEqualTo("Network fee deleted successfully");
        assertThat(error(admin(HttpMethod.GET, "/admin/network/fee/by-id?networkFeeId=" + feeId, null))).isEqualTo("Network fee with the provided id does not exist");
    }

    @Test
    void paymentModesAndDetailsAreManagedAndFilteredForUsers() {
        long countryId = createActiveCountry("Senegal");
        // A payment mode belongs to one active country, by id, and one payment type.
        admin(HttpMethod.POST, "/admin/payment/mode/create", map("paymentMode", "Wave", "activeCountyId", countryId, "paymentType", "MOBILE_MONEY"));
        // The name alone triggers the duplicate error.
        assertThat(error(admin(HttpMethod.POST, "/admin/payment/mode/create", map("paymentMode", "Wave")))).isEqualTo("Payment mode with provided name already exists");
        // A fresh name with the unknown CASH type fails on the type, so both are validated on
        // create.
        assertThat(error(admin(HttpMethod.POST, "/admin/payment/mode/create", map("paymentMode", "Cash", "paymentType", "CASH", "activeCountyId", countryId))))
                .isEqualTo("Payment type with the provided name does not exist");
        JsonNode mode = json(admin(HttpMethod.GET, "/admin/payment/mode/all", null)).findParents("paymentMode").stream()
                .filter(m -> m.get("paymentMode").asText().equals("Wave")).findFirst().orElseThrow();
        long modeId = mode.get("id").asLong();
        // The mode listing reports its country by name, not id.
        assertThat(mode.get("country").asText()).isEqualTo("Senegal");
        // The rename matters later: the details listing is keyed by the mode's current name.
        admin(HttpMethod.PUT, "/admin/payment/mode/update?id=" + modeId, map("paymentMode", "Wave SN", "paymentType", "MOBILE_MONEY", "activeCountyId", countryId));
        assertThat(json(admin(HttpMethod.GET, "/admin/payment/mode/by-id?paymentModeId=" + modeId, null)).get("paymentMode").asText()).isEqualTo("Wave SN");

        admin(HttpMethod.POST, "/admin/payment/details/create", map("accountName", "Zenteto SN", "accountNumber", "SN-001", "bankName", "Wave",
                "note", "Send EXACT amount", "paymentModeId", modeId));
        // Account numbers are unique across details; the number and mode alone repeat the error.
        assertThat(error(admin(HttpMethod.POST, "/admin/payment/details/create", map("accountNumber", "SN-001", "paymentModeId", modeId))))
                .isEqualTo("Details with this account Number already exists");
        // The details listing is an object keyed by payment mode name, each key holding an array.
        JsonNode detail = json(admin(HttpMethod.GET, "/admin/payment/details/all", null)).get("Wave SN").get(0);
        // The note comes back in lower case, not as sent.
        assertThat(detail.get("note").asText()).isEqualTo("send exact amount");
        long detailId = detail.get("id").asLong();

        // User lookup goes from country name and payment type through the mode: Senegal's
        // mobile-money mode yields its one detail.
        assertThat(json(get("/user/exchange/payment-details?country=Senegal&paymentType=MOBILE_MONEY")).findValuesAsText("accountNumber")).containsExactly("SN-001");
        // Senegal has no bank-transfer mode, so the result is empty rather than an error.
        assertThat(json(get("/user/exchange/payment-details?country=Senegal&paymentType=BANK_TRANSFER"))).isEmpty();

        admin(HttpMethod.PUT, "/admin/payment/details/update?paymentDetailId=" + detailId, map("accountName", "Zenteto", "accountNumber", "SN-002", "paymentModeId", modeId));
        assertThat(json(admin(HttpMethod.GET, "/admin/payment/details/by-id?paymentDetailId=" + detailId, null)).get("accountNumber").asText()).isEqualTo("SN-002");
        // A second detail exists so the update below can collide with its number.
        admin(HttpMethod.POST, "/admin/payment/details/create", map("accountNumber", "SN-003", "paymentModeId", modeId));
        // The uniqueness rule also applies on update when the new number belongs to another
        // record.
        assertThat(error(admin(HttpMethod.PUT, "/admin/payment/details/update?paymentDetailId=" + detailId, map("accountNumber", "SN-003", "paymentModeId", modeId))))
                .isEqualTo("Details with this account Number already exists");
        // The second detail's id is read from the user listing, since create responses are not
        // parsed here.
        long other = json(get("/user/exchange/payment-details?country=Senegal&paymentType=MOBILE_MONEY")).findParents("accountNumber").stream()
                .filter(d -> d.get("accountNumber").asText().equals("SN-003")).findFirst().orElseThrow().get("id").asLong();
        // Both details are deleted before the mode they reference.
        admin(HttpMethod.DELETE, "/admin/payment/details/delete?paymentDetailId=" + other, null);
        admin(HttpMethod.DELETE, "/admin/payment/details/delete?paymentDetailId=" + detailId, null);
        assertThat(error(admin(HttpMethod.GET, "/admin/payment/details/by-id?paymentDetailId=" + detailId, null))).isEqualTo("Payment details with the provided id does not exist");
        admin(HttpMethod.DELETE, "/admin/payment/mode/delete?id=" + modeId, null);
        assertThat(error(admin(HttpMethod.GET, "/admin/payment/mode/by-id?paymentModeId=" + modeId, null))).isEqualTo("Payment mode with the given id does not exist");
    }
}
