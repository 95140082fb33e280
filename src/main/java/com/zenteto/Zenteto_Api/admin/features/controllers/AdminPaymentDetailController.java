/*
 * Manages payment detail records for administrators under /api/v1/admin/payment/details,
 * delegating every operation to PaymentDetailService. Listing returns the records grouped into a
 * map keyed by payment mode. Create, update, delete and single lookup each work on one record,
 * addressed by a paymentDetailId query parameter except for create. Statuses differ by operation:
 * 201 for create, 202 for update and 200 otherwise.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos.PaymentDetailRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos.PaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.services.PaymentDetailService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/payment/details")
@CrossOrigin(origins = "*", maxAge = 3600L)
@AllArgsConstructor
public class AdminPaymentDetailController {

    private final PaymentDetailService paymentDetailService;

    /**
     * Create takes only a JSON body and replies 201 with the service's wrapper rather than the
     * stored record.
     */
    @PostMapping(path = "/create")
    public ResponseEntity<NonObjectResponseWrapper> creatPaymentDetail(@RequestBody PaymentDetailRequest request){
        return new ResponseEntity<>(paymentDetailService.savePaymentDetail(request),HttpStatus.CREATED);
    }

    /**
     * Each String key names a group the service builds by payment mode and maps to that group's
     * details. The JSON is therefore an object of arrays rather than a flat array.
     */
    @GetMapping("/all")
    public ResponseEntity<Map<String, List<PaymentDetailResponse>>> getAllPaymentDetail() {
        return new ResponseEntity<>(paymentDetailService.getAllPaymentDetailsGroupedByPaymentMode(), HttpStatus.OK);
    }

    /**
     * Update is a PUT that combines a JSON body with paymentDetailId in the query string. Both are
     * required, and it is the query parameter, not the body, that picks the record.
     */
    @PutMapping("/update")
    public ResponseEntity<NonObjectResponseWrapper> updatePaymentDetail(@RequestBody PaymentDetailRequest request,
                                                                        @RequestParam("paymentDetailId") Long paymentDetailId){
        return new ResponseEntity<>(paymentDetailService.updatePaymentDetails(request,paymentDetailId), HttpStatus.ACCEPTED);
    }

    /**
     * Typed as ResponseEntity<Object>, so the response shape is whatever deletePaymentDetail
     * returns.
     */
    @DeleteMapping("/delete")
    public ResponseEntity<Object> deletePaymentDetail(@RequestParam("paymentDetailId") Long paymentDetailId){
        return new ResponseEntity<>(paymentDetailService.deletePaymentDetail(paymentDetailId), HttpStatus.OK);
    }

    /**
     * Fetches one record by the numeric paymentDetailId query parameter; a non-numeric value fails
     * binding before the service call.
     */
    @GetMapping("/by-id")
    public ResponseEntity<PaymentDetailResponse> getPaymentDetailByBankName(@RequestParam("paymentDetailId") Long paymentDetailId){
        return new ResponseEntity<>(paymentDetailService.getPaymentDetailById(paymentDetailId), HttpStatus.OK);
    }
}
