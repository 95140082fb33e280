package com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.service;

import com.zenteto.Zenteto_Api.common.ecurrency.repository.ECurrencyRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.CurrencyNetworkFee;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.entities.NetworkFeePaymentType;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos.NetworkFeeRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.pojos.NetworkFeeResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.networkFee.repository.CurrencyNetworkFeeRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CurrencyNetworkFeeService {
    private final CurrencyNetworkFeeRepository currencyNetworkFeeRepository;
    private final ECurrencyRepository eCurrencyRepository;

    /**
     * Create network fee rates
     * @param networkFee network fee to be created
     * @return NonObjectResponseWrapper
     */
    public NonObjectResponseWrapper createNetworkFee(NetworkFeeRequest networkFee) {
        // The payment type is resolved before the currency lookup, so a bad type fails first.
        // Amounts are stored exactly as sent.
        currencyNetworkFeeRepository.save(CurrencyNetworkFee.builder()
                .networkFeePaymentType(checkNetworkFeePaymentType(networkFee.getNetworkFeePaymentType()))
                .currency(eCurrencyRepository.findById(networkFee.getCurrencyId()).orElseThrow(() -> new ResourceNotFoundException("ECurrency with provided id does not exist")))
                .priorityFee(networkFee.getPriorityFee())
                .regularFee(networkFee.getRegularFee())
                .endAmount(networkFee.getEndAmount())
                .startAmount(networkFee.getStartAmount())
                .build());
        return NonObjectResponseWrapper.builder().response("Network fee payment created successfully").build();
    }

    /**
     * Check if network fee payment type exists
     * @param type payment type of network fee
     * @return NetworkFeePaymentType
     */
    public NetworkFeePaymentType checkNetworkFeePaymentType(String type) {
        // Matches on toString() with exact, case-sensitive equals. A null or unknown type never
        // matches and ends in ResourceNotFoundException.
        for (NetworkFeePaymentType netType : NetworkFeePaymentType.values()) {
            // Responses write name(), so a type returned to a client can be sent back here only
            // while toString() equals name().
            if (netType.toString().equals(type)) {
                return netType;
            }
        }
        throw new ResourceNotFoundException("The passed network fee type does not exist");
    }

    /**
     * Process network fee response
     * @param networkFee CurrencyNetworkFee
     * @return NetworkFeeResponse
     */
    public NetworkFeeResponse processNetworkFeeResponse(CurrencyNetworkFee networkFee) {
        // The fee's currency and payment type must be non-null, since both are read here.
        return NetworkFeeResponse.builder()
                .eCurrencyName(networkFee.getCurrency().getCurrencyName())
                .endAmount(networkFee.getEndAmount())
                .networkFeePaymentType(networkFee.getNetworkFeePaymentType().name())
                .priorityFee(networkFee.getPriorityFee())
                .regularFee(networkFee.getRegularFee())
                .startAmount(networkFee.getStartAmount())
                .build();
    }

    /**
     * Find all network fees
     * @return list of NetworkFeeResponse
     */
    public List<NetworkFeeResponse> findAllNetworkFee() {
        // Returns an empty list, not an exception, when no fees are stored.
        List<NetworkFeeResponse> responses = new ArrayList<>();
        currencyNetworkFeeRepository.findAll().forEach(networkFee -> {
            responses.add(processNetworkFeeResponse(networkFee));
        });
        return responses;
    }

    /**
     * Find network fee by payment method and currency id
     * @param paymentType networkFeePaymentType
     * @param eCurrencyId id
     * @return NetworkFeeResponse
     */
    public NetworkFeeResponse getNetworkFeeByPaymentTypeAndECurrency(String paymentType, Long eCurrencyId) {
        // Lookups run in order: payment type, then currency, then fee. Each has its own not-found
        // error, so the message shows which one failed.
        return processNetworkFeeResponse(currencyNetworkFeeRepository.findByNetworkFeePaymentTypeAndCurrency(
                checkNetworkFeePaymentType(paymentType), eCurrencyRepository.findById(eCurrencyId).orElseThrow(() ->
                new ResourceNotFoundException("Currency with the provided id does not exist"))).
                orElseThrow(() -> new ResourceNotFoundException("Network fee with the provided parameters does not exist")));
    }

    /**
     * Update network fee by Id
     * @param networkFee request param: Network fee to be update
     * @param id id of the network fee to be updated
     * @return NonObjectResponseWrapper
     */
    public NonObjectResponseWrapper updateNetworkFee(CurrencyNetworkFee networkFee, Long id) {
        NonObjectResponseWrapper objectResponseWrapper = new NonObjectResponseWrapper();
        Optional<CurrencyNetworkFee> getNetworkFeeById = currencyNetworkFeeRepository.findById(id);

        // if network fee with provided id exists, then update.
        if(getNetworkFeeById.isPresent()) {
            CurrencyNetworkFee currencyNetworkFee = getNetworkFeeById.get();

            // set provided params
            currencyNetworkFee.setStartAmount(networkFee.getStartAmount());
            currencyNetworkFee.setEndAmount(networkFee.getEndAmount());
            currencyNetworkFee.setRegularFee(networkFee.getRegularFee());
            currencyNetworkFee.setPriorityFee(networkFee.getPriorityFee());
            // The currency and payment type are copied from the request entity as given. Unlike
            // createNetworkFee, they are not looked up or checked here.
            currencyNetworkFee.setCurrency(networkFee.getCurrency());
            currencyNetworkFee.setNetworkFeePaymentType(networkFee.getNetworkFeePaymentType());

            // save updated network fee
            currencyNetworkFeeRepository.save(currencyNetworkFee);

            // set response
            objectResponseWrapper.setResponse("Network fee updated successfully");
            return objectResponseWrapper;
        }

        throw new ResourceNotFoundException("Network fee with the provided id does not exist");
    }

    /**
     * Returns network fee by Id
     * @param id network fee id
     * @return NetworkFeeResponse
     */
    public NetworkFeeResponse getNetworkFeeById(Long id) {
        return processNetworkFeeResponse(currencyNetworkFeeRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Network fee with the provided id does not exist")));
    }

    /**
     * Delete network fee by id
     * @param id network fee id
     * @return NonObjectResponseWrapper
     */
    public NonObjectResponseWrapper deleteNetworkFee(Long id) {
        // Looking the fee up first makes a missing id raise ResourceNotFoundException instead of
        // passing silently.
        currencyNetworkFeeRepository.delete(currencyNetworkFeeRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Network fee with the provided id does not exist")));
        return NonObjectResponseWrapper.builder().response("Network fee deleted successfully").build();
    }
}
