/*
 * Serves admin endpoints under /api/v1/admin/country that read the country list and manage a
 * separate set of active-country records. The /create endpoint takes no input and returns whatever
 * CountryService.createCountry produces. The /active endpoints read, create, update and delete
 * active-country records, keyed by a countyId query parameter or a CreateActiveCountryRequest
 * body. Every handler forwards directly to the injected CountryService and only chooses the HTTP
 * status: 200 for reads and delete, 201 for create and 202 for update.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.Country.CountryService;
import com.zenteto.Zenteto_Api.common.Country.dtos.ActiveCountyResponse;
import com.zenteto.Zenteto_Api.common.Country.dtos.CreateActiveCountryRequest;
import com.zenteto.Zenteto_Api.common.Country.entities.Country;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600L)
@RequestMapping("/api/v1/admin/country")
@RestController()
@AllArgsConstructor
public class AdminCountryController {

    private final CountryService countryService;

    /**
     * Mapped to GET with no parameters, so any GET to /create runs createCountry. A line is
     * written to standard output on each call before the service runs.
     */
    @GetMapping(path = "/create")
    public ResponseEntity<Object> countryCurrency(){
        System.out.println("hello");
        return new ResponseEntity<>(countryService.createCountry(), HttpStatus.OK);
    }

    @GetMapping(path = "/all")
    public ResponseEntity<List<Country>> getAllCountry(){
       // Returns Country entities directly instead of a DTO, so the JSON follows the entity's own
       // fields.
       return new ResponseEntity<>(countryService.getAllCountry(),HttpStatus.OK);
    }

    @GetMapping("/active/all")
    public ResponseEntity<List<ActiveCountyResponse>> getAllActiveCountries() {
        return new ResponseEntity<>(countryService.getAllActiveCountries(), HttpStatus.OK);
    }

    /**
     * The query parameter name must be exactly countyId; a request without it fails binding before
     * the service is reached.
     */
    @GetMapping("/active/by-id")
    public ResponseEntity<ActiveCountyResponse> getActiveCountryById(@RequestParam("countyId") Long countyId) {
        return new ResponseEntity<>(countryService.getActiveCountryById(countyId), HttpStatus.OK);
    }

    @DeleteMapping("/active/delete")
    public ResponseEntity<NonObjectResponseWrapper> deleteActiveCountryById(@RequestParam("countyId") Long countyId) {
        return new ResponseEntity<>(countryService.deleteActiveCountry(countyId), HttpStatus.OK);
    }

    /**
     * Responds 201 Created, the only handler in this controller that does. The body type is the
     * same one the update endpoint takes.
     */
    @PostMapping("/active/create")
    public ResponseEntity<NonObjectResponseWrapper> CreateActiveCountry(@RequestBody CreateActiveCountryRequest request) {
        return new ResponseEntity<>(countryService.SaveActiveCountry(request), HttpStatus.CREATED);
    }

    /**
     * Update uses POST with the same CreateActiveCountryRequest type and no separate id parameter,
     * so updateActiveCountry has to find the target record from the body alone. The reply is 202
     * Accepted.
     */
    @PostMapping("/active/update")
    public ResponseEntity<NonObjectResponseWrapper> updateActiveCountry(@RequestBody CreateActiveCountryRequest request) {
        return new ResponseEntity<>(countryService.updateActiveCountry(request), HttpStatus.ACCEPTED);
    }
}
