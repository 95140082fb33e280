/*
 * Maintains two country tables: a reference list built from the JVM's locale data, and an editable
 * set of active countries with currency, flag and bank list. createCountry wipes and rebuilds the
 * reference list, deriving each flag with getFlagEmoji. Active countries are created, updated,
 * fetched and deleted by name or id. processActiveCountryResponse turns each active-country entity
 * into its response DTO.
 */
package com.zenteto.Zenteto_Api.common.Country;

import com.zenteto.Zenteto_Api.common.Country.dtos.ActiveCountyResponse;
import com.zenteto.Zenteto_Api.common.Country.dtos.CreateActiveCountryRequest;
import com.zenteto.Zenteto_Api.common.Country.entities.ActiveCounty;
import com.zenteto.Zenteto_Api.common.Country.entities.Country;
import com.zenteto.Zenteto_Api.common.Country.repository.ActiveCountyRepository;
import com.zenteto.Zenteto_Api.common.Country.repository.CountryRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class CountryService {

    private final CountryRepository countryRepository;
    private final ActiveCountyRepository activeCountyRepository;

    public Object createCountry() {
        NonObjectResponseWrapper objectResponseWrapper = new NonObjectResponseWrapper();
        // The list is rebuilt from scratch: every existing reference row is removed first, so
        // repeated calls do not pile up stale entries.
        this.countryRepository.deleteAll();
        for (Locale locale : Locale.getAvailableLocales()) {
            // The name is rendered in the JVM's default locale language, so the stored names
            // depend on the server's locale settings.
            String localCountry = locale.getDisplayCountry();
            Currency currency;
            try {
                // Currency.getInstance throws IllegalArgumentException for locales without a
                // supported ISO 3166 country, such as language-only locales, and those locales are
                // skipped.
                currency = Currency.getInstance(locale);
            } catch (IllegalArgumentException e) {
                continue;
            }
            String currencyCode = currency.getCurrencyCode();

            //added to avoid duplicate insert
            Optional<Country> getCountryByName = countryRepository.findByCountryName(localCountry);
            // Several locales can share one country, one per language, so only the first locale
            // seen for a given display name is saved.
            if (getCountryByName.isEmpty()) {
                Country country = new Country();
                country.setCountryName(localCountry);
                country.setCountryCurrency(currencyCode);
                country.setCountryFlag(getFlagEmoji(locale.getCountry()));
                countryRepository.save(country);
            }
        }
        objectResponseWrapper.setResponse("Countries created successfully");
        return objectResponseWrapper;
    }


    /**
     * Shifts each letter A-Z of a two-letter code from its ASCII base 0x41 to the regional
     * indicator base 0x1F1E6. For example, "FR" maps 'F' (0x46) to 0x1F1EB and 'R' (0x52) to
     * 0x1F1F7, and the pair renders as a flag. The code must have at least two characters.
     */
    public String getFlagEmoji(String countryCode) {
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;

        int firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset;
        int secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset;

        // Both code points lie above the Basic Multilingual Plane, so toChars returns a surrogate
        // pair for each of them.
        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }


    public List<Country> getAllCountry(){
        // The list is sorted in memory by country name, in ascending natural String order.
        return countryRepository.findAll().stream().sorted(Comparator.comparing(Country::getCountryName)).collect(Collectors.toList());
    }


    public NonObjectResponseWrapper SaveActiveCountry(CreateActiveCountryRequest request){
        // The country name is the uniqueness key for active countries, so a second save with the
        // same name throws ResourceAlreadyExistsException.
        Optional<ActiveCounty> optionalCountry = activeCountyRepository.findByCountryName(request.getCountryName());
        if(optionalCountry.isEmpty()){

            ActiveCounty activeCounty = ActiveCounty.builder()
                    .countryName(request.getCountryName())
                    .countryCurrency(request.getCountryCurrency())
                    .countryFlag(request.getCountryFlag())
                    .bankList(request.getBankList())
                    .build();

            activeCountyRepository.save(activeCounty);

            return NonObjectResponseWrapper.builder()
                    .response("Country Added successfully")
                    .build();
        }else{
            throw new ResourceAlreadyExistsException("Country with provided name already exists");
        }
    }


    public NonObjectResponseWrapper updateActiveCountry(CreateActiveCountryRequest request){
        // The record is found by the request's name, so this call can change currency, flag and
        // bank list. The name set below is the same value the record was looked up by.
        ActiveCounty activeCounty = activeCountyRepository.findByCountryName(request.getCountryName())
                .orElseThrow(()-> new ResourceNotFoundException("Country with the provided name does not exist"));

        activeCounty.setCountryName(request.getCountryName());
        activeCounty.setCountryCurrency(request.getCountryCurrency());
        activeCounty.setCountryFlag(request.getCountryFlag());
        activeCounty.setBankList(request.getBankList());

        activeCountyRepository.save(activeCounty);
        return NonObjectResponseWrapper.builder()
                .response("Country Added successfully")
                .build();

    }


    public List<ActiveCountyResponse> getAllActiveCountries(){
        List<ActiveCountyResponse> responses = new ArrayList<>();
        activeCountyRepository.findAll()
                .forEach(activeCounty -> {
                    responses.add(processActiveCountryResponse(activeCounty));

                });
        return responses;
    }


    public ActiveCountyResponse processActiveCountryResponse(ActiveCounty activeCounty){
        return ActiveCountyResponse.builder()
                .id(activeCounty.getId())
                .countryName(activeCounty.getCountryName())
                .countryCurrency(activeCounty.getCountryCurrency())
                .bankList(activeCounty.getBankList())
                .countryFlag(activeCounty.getCountryFlag())
                .build();
    }

    public ActiveCountyResponse getActiveCountryById(Long id){
        return processActiveCountryResponse(activeCountyRepository.findById(id)
                .orElseThrow(() -> new ResourceNotFoundException("Country with provided Id does not exist")));
    }

    public NonObjectResponseWrapper deleteActiveCountry(Long id){
        // Deleting an unknown id changes nothing and still returns the success message.
        activeCountyRepository.findById(id).ifPresent(activeCountyRepository::delete);
        return NonObjectResponseWrapper.builder()
                .response("Country deleted successfully")
                .build();
    }
}
