/*
 * Lists e-currencies for users under /api/v1/user/eCurrency, either all of them or those for one
 * country id. Unlike most controllers here, the handlers return the list directly rather than a
 * ResponseEntity, so Spring serializes it with the default 200 status.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.ecurrency.ECurrencyService;
import com.zenteto.Zenteto_Api.common.ecurrency.pojo.ECurrencyResponse;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/user/eCurrency")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor

public class UserECurrencyController {
    private final ECurrencyService ecurrencyService;

    @GetMapping("/all")
    public List<ECurrencyResponse> getAllECurrency() {
        return ecurrencyService.fetchAllECurrency();
    }

    /**
     * The countryId is required and must parse as a Long; it is forwarded unchanged to
     * fetchAllECurrencyByActiveCountry.
     */
    @GetMapping("/by-id")
    public List<ECurrencyResponse> getAllECurrencyByCountryId(
            @RequestParam("countryId") Long countryId) {
        return ecurrencyService.fetchAllECurrencyByActiveCountry(countryId);
    }

}
