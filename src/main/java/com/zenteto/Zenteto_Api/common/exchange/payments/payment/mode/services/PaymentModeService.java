/*
 * Runs create, read, update and delete for payment modes, each tied to a NetworkFeePaymentType and
 * an ActiveCounty. Save and update both check the incoming type string against the enum through
 * checkPaymentType, load the country by id, and throw ResourceNotFoundException if either does not
 * exist. Save also rejects a name already taken. Reads turn entities into PaymentModeResponse
 * through paymentModeResponse, which reduces the type to its enum name and the country to its
 * name.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.services;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.Country.repository.ActiveCountyRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.NetworkFeePaymentType;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.entities.PaymentMode;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos.PaymentModeRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.pojos.PaymentModeResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.mode.repositories.PaymentModeRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class PaymentModeService {

    private final PaymentModeRepository paymentModeRepository;
    private final ActiveCountyRepository activeCountyRepository;

    /**
     * The name check runs first, so a duplicate name fails with ResourceAlreadyExistsException
     * even when the type or country is also invalid. The type and country are both resolved while
     * the builder is evaluated, before save is called, so either failure stops the save.
     */
    public NonObjectResponseWrapper savePaymentMode(PaymentModeRequest request){
        paymentModeRepository.findByPaymentMode(request.getPaymentMode()).ifPresent(
                paymentMode -> {
                    throw new ResourceAlreadyExistsException("Payment mode with provided name already exists");
                }
        );
        paymentModeRepository.save(PaymentMode.builder()
                        .paymentMode(request.getPaymentMode())
                        .paymentType(checkPaymentType(request.getPaymentType()))
                        .activeCounty(activeCountyRepository.findById(request.getActiveCountyId()).orElseThrow(
                                ()-> new ResourceNotFoundException("Active country with the provided id does not exist")
                        ))
                .build());
        return NonObjectResponseWrapper.builder()
                .response("Payment mode saved successfully")
                .build();
    }

    /**
     * Matching is exact and case-sensitive against the constant names, so a variant in other
     * letter case is not found. A null payType never equals a name, so it also falls through to
     * the exception.
     */
    public NetworkFeePaymentType checkPaymentType(String payType){
        for(NetworkFeePaymentType networkFeePaymentType:NetworkFeePaymentType.values()){
            if (networkFeePaymentType.name().equals(payType)){
                return networkFeePaymentType;
            }
        }
        throw new ResourceNotFoundException("Payment type with the provided name does not exist");
    }

    /**
     * The entity's name and type are set before the country lookup, so a missing country throws
     * after those in-memory changes but before save is reached.
     */
    public NonObjectResponseWrapper updatePaymentMode(PaymentModeRequest request, Long paymentModeId){
        var paymentMode = paymentModeRepository.findById(paymentModeId).orElseThrow(
                ()->new ResourceNotFoundException("Payment mode with the provided id does not exist")
        );
        paymentMode.setPaymentMode(request.getPaymentMode());
        paymentMode.setPaymentType(checkPaymentType(request.getPaymentType()));
        paymentMode.setActiveCounty(activeCountyRepository.findById(request.getActiveCountyId()).orElseThrow(
                ()-> new ResourceNotFoundException("Active country with the provided id does not exist")
        ));
        paymentModeRepository.save(paymentMode);
        return NonObjectResponseWrapper.builder()
                .response("Payment mode update Successfully")
                .build();

    }

    /**
     * Maps every stored row in findAll order, and returns an empty list when there are no rows.
     */
    public List<PaymentModeResponse> getAllPaymentMode(){
        List<PaymentModeResponse> responses = new ArrayList<>();
        paymentModeRepository.findAll().forEach(
                paymentMode -> {
                    responses.add(paymentModeResponse(paymentMode));
                }
        );
        return responses;
    }

    /**
     * Loads the row first so a missing id gives ResourceNotFoundException rather than a silent
     * no-op, then deletes that loaded entity.
     */
    public NonObjectResponseWrapper deletePaymentMode(Long paymentModeId){
        var paymentMode = paymentModeRepository.findById(paymentModeId).orElseThrow(
                ()-> new ResourceNotFoundException("Payment mode with the provided id does not exist")
        );
        paymentModeRepository.delete(paymentMode);
        return NonObjectResponseWrapper.builder()
                .response("Deleted successfully")
                .build();
    }

    public PaymentModeResponse getPaymentModeById(Long paymentModeId){
        return paymentModeResponse(paymentModeRepository.findById(paymentModeId)
                .orElseThrow(
                        ()-> new ResourceNotFoundException("Payment mode with the given id does not exist")
                ));
    }

    /**
     * Calls getPaymentType().name() and getActiveCounty().getCountryName() directly, so a row
     * whose type or country is null throws NullPointerException. Save and update here always set
     * both.
     */
    public PaymentModeResponse paymentModeResponse(PaymentMode paymentMode){
        return PaymentModeResponse.builder()
                .id(paymentMode.getId())
                .paymentType(paymentMode.getPaymentType().name())
                .paymentMode(paymentMode.getPaymentMode())
                .country(paymentMode.getActiveCounty().getCountryName())
                .build();
    }

}
