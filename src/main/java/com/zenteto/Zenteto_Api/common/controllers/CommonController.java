/*
 * Exposes GET /api/v1/common/active/all, which returns the active-country list from CountryService
 * with status 200. The class-level CORS setting accepts any origin and lets browsers cache
 * preflight results.
 */
package com.zenteto.Zenteto_Api.common.controllers;

import com.zenteto.Zenteto_Api.common.Country.CountryService;
import com.zenteto.Zenteto_Api.common.Country.dtos.ActiveCountyResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/common")
@CrossOrigin(origins = "*", maxAge = 3600)
@RequiredArgsConstructor
public class CommonController {
    private final CountryService countryService ;

    @GetMapping("/active/all")
    public ResponseEntity<List<ActiveCountyResponse>> getAllActiveCountries () {
        return new ResponseEntity<>(countryService.getAllActiveCountries(), HttpStatus.OK) ;
    }
}
