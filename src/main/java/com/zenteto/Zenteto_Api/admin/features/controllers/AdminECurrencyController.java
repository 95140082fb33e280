/*
 * Provides admin endpoints under /api/v1/admin/eCurrency to create, list, look up, update and
 * remove e-currency entries through ECurrencyService. Handlers differ in how they receive input.
 * Create binds ECurrencyRequest as a model attribute from request parameters, while update binds
 * the same type from a JSON body plus a path id. Lookups take either a path segment or a query
 * parameter. Each handler returns the service result with status 200.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.ecurrency.ECurrencyService;
import com.zenteto.Zenteto_Api.common.ecurrency.pojo.ECurrencyRequest;
import com.zenteto.Zenteto_Api.common.ecurrency.pojo.ECurrencyResponse;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/eCurrency")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminECurrencyController {

    private final ECurrencyService eCurrencyService;

    @PostMapping(path = "/create")
    public ResponseEntity<NonObjectResponseWrapper> createECurrency(@ModelAttribute ECurrencyRequest eCurrency) {
        return new ResponseEntity<>(eCurrencyService.createECurrency(eCurrency), HttpStatus.OK);
    }

    @GetMapping("/all")
    public ResponseEntity<List<ECurrencyResponse>> getAllECurrency() {
        return new ResponseEntity<>(eCurrencyService.fetchAllECurrency(), HttpStatus.OK);
    }

    /**
     * The id comes from the path: for example, DELETE /remove/7 passes 7 to removeECurrency. A
     * non-numeric segment fails conversion to Long before the service runs.
     */
    @DeleteMapping("/remove/{id}")
    public ResponseEntity<NonObjectResponseWrapper> deleteECurrency(@PathVariable("id") Long id) {
        return new ResponseEntity<>(eCurrencyService.removeECurrency(id), HttpStatus.OK);
    }

    /**
     * The service receives id first and then the request, the reverse of this method's parameter
     * order. Keep that order when changing either signature.
     */
    @PostMapping("/update/{id}")
    public ResponseEntity<NonObjectResponseWrapper> updateECurrency(@RequestBody ECurrencyRequest request,
                                                                    @PathVariable("id") Long id) {
        return new ResponseEntity<>(eCurrencyService.updateECurrency(id, request), HttpStatus.OK);
    }

    /**
     * The name is bound from a single path segment, so the whole value must fit within one segment
     * of the URL.
     */
    @GetMapping("/by-name/{eCurrencyName}")
    public ResponseEntity<ECurrencyResponse> getECurrency(@PathVariable String eCurrencyName) {
        return new ResponseEntity<>(eCurrencyService.getECurrencyByName(eCurrencyName), HttpStatus.OK);
    }

    /**
     * The eCurrencyId query parameter is required. The by-name and by-id lookups return the same
     * ECurrencyResponse type.
     */
    @GetMapping("/by-id")
    public ResponseEntity<ECurrencyResponse> getECurrencyById(@RequestParam("eCurrencyId") Long eCurrencyId) {
        return new ResponseEntity<>(eCurrencyService.getECurrencyById(eCurrencyId), HttpStatus.OK);
    }
}
