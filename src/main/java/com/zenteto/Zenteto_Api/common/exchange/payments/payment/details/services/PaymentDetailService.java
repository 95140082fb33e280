/*
 * Creates, updates, reads, groups and deletes payment details, looking up each detail's payment
 * mode through the mode repository. Before anything is saved, writes check that no other detail
 * holds the request's account number and that the requested mode exists, and they throw if either
 * check fails. Reads pass through processPaymentDetailResponse, which flattens a detail, its
 * mode's type and its mode's country into one response. Write and delete methods return only a
 * status message, not the saved entity.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.services;

import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.entities.PaymentDetail;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos.PaymentDetailRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.pojos.PaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.details.repositories.PaymentDetailRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.entities.PaymentMode;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.repositories.PaymentModeRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PaymentDetailService {
    private final PaymentDetailRepository paymentDetailRepository;
    private final PaymentModeRepository paymentModeRepository;

    /**
     * The duplicate account number check runs first. The mode lookup runs while the builder is
     * evaluated, so a bad mode id also throws before save and nothing is written.
     */
    public NonObjectResponseWrapper savePaymentDetail(PaymentDetailRequest request) {
        paymentDetailRepository.findByAccountNumber(request.getAccountNumber()).ifPresent(
                existing -> {
                    throw new ResourceAlreadyExistsException("Details with this account Number already exists");
                }
        );
        paymentDetailRepository.save(PaymentDetail.builder().accountName(request.getAccountName())
                .accountNumber(request.getAccountNumber()).bankName(request.getBankName())
                .note(request.getNote()).paymentMode(
                        paymentModeRepository.findById(request.getPaymentModeId())
                                .orElseThrow(() ->
                                        new ResourceNotFoundException("Payment mode with the provided id does not exist"))
                ).build());
        return NonObjectResponseWrapper.builder().response("Payment Details added successfully").build();
    }

    /**
     * Overwrites every field with the request's values, nulls included; an unknown detail id, an
     * account number another detail holds or an unknown mode id throws before any field changes.
     */
    public NonObjectResponseWrapper updatePaymentDetails(PaymentDetailRequest request, Long id) {
        PaymentDetail paymentDetail = paymentDetailRepository.findById(id).orElseThrow(() ->
                new ResourceNotFoundException("Payment Detail with the provided id does not exist"));
        // The filter lets a detail keep its own account number, so only a match with a different
        // id counts as a conflict. For example, updating id 5 with the number already on id 5
        // passes, but a number held by id 7 throws.
        paymentDetailRepository.findByAccountNumber(request.getAccountNumber())
                .filter(existing -> !existing.getId().equals(id))
                .ifPresent(existing -> {
                    throw new ResourceAlreadyExistsException("Details with this account Number already exists");
                });
        paymentDetail.setPaymentMode(paymentModeRepository.findById(request.getPaymentModeId())
                .orElseThrow(() ->
                        new ResourceNotFoundException("Payment mode with the provided id does not exist")));
        paymentDetail.setNote(request.getNote());
        paymentDetail.setAccountName(request.getAccountName());
        paymentDetail.setBankName(request.getBankName());
        paymentDetail.setAccountNumber(request.getAccountNumber());
        paymentDetailRepository.save(paymentDetail);
        return NonObjectResponseWrapper.builder().response("Details updated successfully").build();
    }

    /**
     * Keys the result by each mode's paymentMode string. Modes with no details never appear, and
     * an empty table gives an empty map.
     */
    public Map<String, List<PaymentDetailResponse>> getAllPaymentDetailsGroupedByPaymentMode() {
        Map<String, List<PaymentDetailResponse>> response = new HashMap<>();
        // groupingBy compares modes with the equals method that Lombok @Data generates over all
        // fields. It throws NullPointerException if any detail's mode is null.
        Map<PaymentMode, List<PaymentDetail>> groupedByPaymentMode = paymentDetailRepository.findAll().stream()
                .collect(Collectors.groupingBy(PaymentDetail::getPaymentMode));
        groupedByPaymentMode.forEach((key, value) -> {
            List<PaymentDetailResponse> paymentDetailResponses = new ArrayList<>();
            value.forEach(mode -> paymentDetailResponses.add(processPaymentDetailResponse(mode)));
            response.put(key.getPaymentMode(), paymentDetailResponses);
        });
        return response;
    }

    /**
     * The note is lowercased, so "Pay Before Noon" becomes "pay before noon", and a null note
     * becomes an empty string. paymentType is the enum constant's name and country comes from the
     * mode's active county, so a detail whose mode or county is null throws NullPointerException.
     */
    public PaymentDetailResponse processPaymentDetailResponse(PaymentDetail paymentDetail) {
        return PaymentDetailResponse.builder()
                .id(paymentDetail.getId())
                .accountName(paymentDetail.getAccountName())
                .accountNumber(paymentDetail.getAccountNumber())
                .bankName(paymentDetail.getBankName())
                .note(paymentDetail.getNote() != null ? paymentDetail.getNote().toLowerCase() : "")
                .paymentType(paymentDetail.getPaymentMode().getPaymentType().name())
                .country(paymentDetail.getPaymentMode().getActiveCounty().getCountryName()).build();
    }


    /**
     * An unknown id throws ResourceNotFoundException instead of returning null.
     */
    public PaymentDetailResponse getPaymentDetailById(Long id) {
        return processPaymentDetailResponse(paymentDetailRepository.findById(id).orElseThrow(() ->
                new ResourceNotFoundException("Payment details with the provided id does not exist")));
    }

    /**
     * Loads the entity first, so an unknown id raises ResourceNotFoundException instead of
     * silently deleting nothing.
     */
    public NonObjectResponseWrapper deletePaymentDetail(Long id) {
        paymentDetailRepository.delete(paymentDetailRepository.findById(id)
                .orElseThrow(() ->
                        new ResourceNotFoundException("Payment details with the provided id does not exist")));
        return NonObjectResponseWrapper.builder().response("Payment detail deleted successfully").build();
    }
}
