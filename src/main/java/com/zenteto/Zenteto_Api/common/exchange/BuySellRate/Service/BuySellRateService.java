/*
 * Creates, lists, looks up and deletes buy/sell rates, turning each entity into a response that
 * carries the linked country and currency names. A rate is linked by adding it to the buySellRates
 * collections of ActiveCounty and ECurrency, which own the join. For that reason create saves the
 * rate before linking it, and delete unlinks it before removing it. The duplicate check and the
 * lookup by id pair both load every rate and filter in memory, so their cost grows with the number
 * of rates. Each write path runs in its own transaction.
 */
package com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Service;

import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.Country.repository.ActiveCountyRepository;
import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;
import com.zenteto.Zenteto_Api.common.ecurrency.repository.ECurrencyRepository;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Entities.BuySellRate;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.Repository.BuySellRateRepository;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateRequest;
import com.zenteto.Zenteto_Api.common.exchange.BuySellRate.pojos.BuySellRateResponse;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class BuySellRateService {

    private final BuySellRateRepository buySellRateRepository;
    private final ActiveCountyRepository activeCountyRepository;
    private final ECurrencyRepository eCurrencyRepository;

    /**
     * Duplicate check, then save, then linking. The rate is saved first so it has its generated id
     * before it is added to the owning country and currency collections. One transaction, so an
     * unknown country or currency name leaves no rate behind.
     */
    @Transactional
    public NonObjectResponseWrapper createBuySellRate(BuySellRateRequest request){
//        Validation if within the existing rates, does it exist?
        List<BuySellRateResponse> existingRates = getAllBuySellRates();
        // Runs over every stored rate; a throw inside the lambda escapes forEach and ends the call
        // before anything is saved.
        existingRates.forEach(rate -> {
            Optional<String> optionalActiveCounty =
                    rate.getCountryNames().stream()
                    .filter(__ -> __.equals(request.getCountry()))
                            .findFirst();
            Optional<String> optionalECurrency =
                    rate.getCurrencyNames().stream()
                    .filter(eCurrency1 -> eCurrency1.equals(request.getCurrency()))
                            .findFirst();
            // Both names must appear on the same rate. A rate linked to country A and currency B
            // blocks a request for A and B, but a request for A with some other currency passes.
            if (optionalECurrency.isPresent() && optionalActiveCounty.isPresent()){
                throw new ResourceAlreadyExistsException("There is already an existing rate with the provided parameters");
            }
        });

//        Now we save the request
        var savedRate = buySellRateRepository.save(
                BuySellRate.builder()
                        .sellRate(request.getSellRate())
                        .buyRate(request.getBuyRate())
                        .eshopRate(request.getEshopRate())
                        .build()
        );

//        Link to the countries and eCurrencies
        ActiveCounty activeCounty =
                activeCountyRepository.findByCountryName(request.getCountry())
                        .orElseThrow(() -> new ResourceNotFoundException("Country with the provided name does not exist"));
        // Only the owning country side records the link; savedRate's own activeCounties and
        // eCurrencies stay null in memory, as the builder left them.
        activeCounty.getBuySellRates().add(savedRate);
        activeCountyRepository.save(activeCounty);

        ECurrency eCurrency =
                eCurrencyRepository.findByCurrencyName(request.getCurrency())
                        .orElseThrow(()->new ResourceNotFoundException("ECurrency with the provided name does not exist"));
        // The currency side is linked the same way. If the currency lookup above fails, the
        // transaction also rolls back the country link made just before.
        eCurrency.getBuySellRates().add(savedRate);
        eCurrencyRepository.save(eCurrency);

        return NonObjectResponseWrapper.builder()
                .response("Buy & Sell Rate saved successfully")
                .build();
    }

    /**
     * Maps every stored rate through processBuySellRateResponse in findAll order. With no rates it
     * returns an empty list, which also lets createBuySellRate pass its duplicate check.
     */
    public List<BuySellRateResponse> getAllBuySellRates() {
        List<BuySellRateResponse> responses = new ArrayList<>();
        buySellRateRepository.findAll()
                .forEach(
                        buySellRate -> {
                            responses.add(processBuySellRateResponse(buySellRate));
                        }
                );
        return responses;
    }

    /**
     * Loads one rate, or throws ResourceNotFoundException when the id has no row.
     */
    public BuySellRateResponse getBuySellRateById(Long id) {
        return processBuySellRateResponse(
                buySellRateRepository.findById(id)
                .orElseThrow(
                    ()-> new ResourceNotFoundException("Buy & Sell rate with id not found")
                )
        );
    }

    /**
     * Copies the id and the three rates, and reduces each linked country and currency to its name;
     * the isEnabled flag is not copied.
     */
    public BuySellRateResponse processBuySellRateResponse(BuySellRate buySellRate){
        return BuySellRateResponse.builder()
                .countryNames(
                        buySellRate.getActiveCounties()
                                .stream()
                                .map(ActiveCounty::getCountryName)
                                .collect(Collectors.toList())
                )
                .currencyNames(
                        buySellRate.getECurrencies()
                                .stream()
                                .map(ECurrency::getCurrencyName)
                                .collect(Collectors.toList())
                )
                .buyRate(buySellRate.getBuyRate())
                .sellRate(buySellRate.getSellRate())
                .eshopRate(buySellRate.getEshopRate())
                .id(buySellRate.getId())
                .build();
    }

    /**
     * Unlike the create check, this matches by ids. It returns the first rate, in findAll order,
     * that is linked to both the given currency id and the given country id, or throws
     * ResourceNotFoundException when there is none.
     */
    public BuySellRateResponse getBuySellRateByCountryAndECurrency(Long countryId, Long eCurrencyId) {
        return processBuySellRateResponse(
                buySellRateRepository
                        .findAll()
                        .stream()
                        .filter(
                                __ -> __.getECurrencies()
                                        .stream()
                                        .map(ECurrency::getId)
                                        .anyMatch(e-> e.equals(eCurrencyId))
                                &&
                                __.getActiveCounties()
                                        .stream()
                                        .map(ActiveCounty::getId)
                                        .anyMatch(a -> a.equals(countryId))
                        )
                        .findFirst()
                        .orElseThrow(()-> new ResourceNotFoundException("Buy & Sell rate with the provided parameters does not exist"))
        );
    }

    @Transactional
    public NonObjectResponseWrapper deleteBuySellRateById(Long id) {
        // Throws before anything is changed if the id is unknown.
        BuySellRate buySellRate = buySellRateRepository
                .findById(id)
                .orElseThrow(
                        ()-> new ResourceNotFoundException("Buy Sell Rate id provide does not exit")
                );
        // The links are rows of the owning country and currency collections, so they go first.
        buySellRate.getActiveCounties().forEach(activeCounty -> activeCounty.getBuySellRates().remove(buySellRate));
        // These collections belong to entities managed in this transaction, so the removals are
        // written at commit without explicit saves.
        buySellRate.getECurrencies().forEach(eCurrency -> eCurrency.getBuySellRates().remove(buySellRate));
        buySellRateRepository.deleteById(id);
        return NonObjectResponseWrapper.builder()
                .response("Buy sell rate deleted successfully")
                .build();
    }
}
