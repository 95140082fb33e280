/*
 * Serves the activated countries at GET /api/v1/user/country/all/activate, returning whatever
 * CountryService.getAllActiveCountries yields with status 200.
 */
package com.zenteto.Zenteto_Api.user.features.controllers;

import com.zenteto.Zenteto_Api.common.Country.CountryService;
import com.zenteto.Zenteto_Api.common.Country.dtos.ActiveCountyResponse;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.OK;

@RestController
@RequestMapping("/api/v1/user/country")
@CrossOrigin(origins = "*", maxAge = 3600)
@AllArgsConstructor
public class UserCountryController {
    private final CountryService countryService;

    /**
     * Takes no input, so every caller gets the same list; the service decides which countries
     * count as active.
     */
    @GetMapping(path = "/all/activate")
    public ResponseEntity<List<ActiveCountyResponse>> getAllActivatedCountry() {
        return new ResponseEntity<>(countryService.getAllActiveCountries(), OK);
    }
}
