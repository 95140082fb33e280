/*
 * Manages e-currency records: creating, listing, filtering by active country, updating, deleting,
 * and looking up by name or id. Images are written through fileProcessorUtil, which returns a path
 * to store. Every response reads that path back into bytes through convertImageToByte, so each
 * listed currency costs one file read. Any IOException from file handling is rethrown as
 * FileProcessingException with only its message. Missing records raise ResourceNotFoundException.
 */
package com.zenteto.Zenteto_Api.common.ecurrency;

import com.zenteto.Zenteto_Api.common.ecurrency.entities.ECurrency;
import com.zenteto.Zenteto_Api.common.ecurrency.pojo.ECurrencyRequest;
import com.zenteto.Zenteto_Api.common.ecurrency.pojo.ECurrencyResponse;
import com.zenteto.Zenteto_Api.common.ecurrency.repository.ECurrencyRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.FileProcessingException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorInterface;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ECurrencyService implements FileProcessorInterface {
    private final ECurrencyRepository eCurrencyRepository ;
    private final FileProcessorUtil fileProcessorUtil ;

    /**
     * Currency names are unique. An existing name is rejected with ResourceAlreadyExistsException
     * before the image is processed or anything is saved.
     */
    public NonObjectResponseWrapper createECurrency(ECurrencyRequest request) {
        eCurrencyRepository.findByCurrencyName(request.getCurrencyName()).ifPresent(ignored->{
            throw new ResourceAlreadyExistsException("ECurrency already exist") ;
        });
        // The image is processed while the entity is built, so a file failure means save is never
        // called. New currencies pass the fixed value 1L as the second argument; updates pass the
        // record's own id.
        try{
            eCurrencyRepository.save(
                    ECurrency.builder()
                    .currencyName(request.getCurrencyName())
                    .address(request.getAddress())
                            .note(request.getNote())
                            .sellStatus(request.getSellStatus())
                            .buyStatus(request.getBuyStatus())
                            .imagePath(fileProcessorUtil.processFileBeforeSave(request.getImageFile(), 1L))
                            .build()
            );
        }catch(IOException e){
            throw new FileProcessingException(e.getMessage()) ;
        }
        return NonObjectResponseWrapper.builder().response("ECurrency is created successfully").build() ;
    }

    /**
     * Loads every row and converts each one, image bytes included; an empty table gives an empty
     * list.
     */
    public List<ECurrencyResponse> fetchAllECurrency() {
        List<ECurrencyResponse> responses = new ArrayList<>() ;
        eCurrencyRepository.findAll().forEach(eCurrency -> {
            responses.add(transformECurrencyIntoECurrencyResponse(eCurrency)) ;
        });
        return responses ;
    }

    /**
     * Filters in memory after loading every row. A currency is kept when any of its buy-sell rates
     * lists an active country with this id. For example, rates linked to countries {3,5} and {7}
     * match id 5 but not id 4. A currency with no rates never matches.
     */
    public List<ECurrencyResponse> fetchAllECurrencyByActiveCountry(Long activeCountryId) {
        List<ECurrencyResponse> responses = new ArrayList<>() ;
        List<ECurrency> filteredECurrencies = eCurrencyRepository.findAll().stream().filter(eCurrency -> {
            return eCurrency.getBuySellRates().stream()
                    .flatMap(buySellRate -> buySellRate.getActiveCounties().stream())
                    .anyMatch(activeCounty -> activeCounty.getId().equals(activeCountryId));
        }).toList();
        filteredECurrencies.forEach(eCurrency -> {
            responses.add(transformECurrencyIntoECurrencyResponse(eCurrency)) ;
        });
        return responses ;
    }

    /**
     * Each call reads the image file, so one unreadable path fails the whole response, including
     * list responses, with FileProcessingException.
     */
    public ECurrencyResponse transformECurrencyIntoECurrencyResponse(ECurrency eCurrency) {
        return ECurrencyResponse.builder()
                .id(eCurrency.getId())
                .currencyName(eCurrency.getCurrencyName())
                .imageFile(convertImageToByte(eCurrency.getImagePath()))
                .buyStatus(eCurrency.getBuyStatus())
                .sellStatus(eCurrency.getSellStatus())
                .note(eCurrency.getNote())
                .address(eCurrency.getAddress())
                .build() ;
    }
    /**
     * Checks for the record first, so an unknown id always yields ResourceNotFoundException.
     */
    public NonObjectResponseWrapper removeECurrency(Long id) {
        Optional<ECurrency> getECurrencyById = eCurrencyRepository.findById(id) ;
        if(getECurrencyById.isPresent()) {
            eCurrencyRepository.deleteById(id);
            return NonObjectResponseWrapper.builder().response("ECurrency id deleted successfully").build() ;
        } else {
            throw new ResourceNotFoundException("ECurrency id not found") ;
        }
    }
    /**
     * Overwrites every field from the request and reprocesses the image on every update. save is
     * reached only after image processing succeeds.
     */
    public NonObjectResponseWrapper updateECurrency(Long id, ECurrencyRequest request) {
        ECurrency getECurrencyById = eCurrencyRepository
                .findById(id)
                .orElseThrow(()-> new ResourceNotFoundException("ECurrency with provided id not found"));

        getECurrencyById.setCurrencyName(request.getCurrencyName());
        getECurrencyById.setAddress(request.getAddress());
        getECurrencyById.setBuyStatus(request.getBuyStatus());
        try{
            getECurrencyById.setImagePath(fileProcessorUtil.processFileBeforeSave(request.getImageFile(), id));
        }catch(IOException e){
           throw new FileProcessingException(e.getMessage()) ;
        }
        getECurrencyById.setNote(request.getNote());
        getECurrencyById.setSellStatus(request.getSellStatus());

        eCurrencyRepository.save(getECurrencyById);

        return NonObjectResponseWrapper.builder().response("ECurrency update successfully").build() ;
    }
    /**
     * Exact name lookup; the error message includes the requested name.
     */
    public ECurrencyResponse getECurrencyByName(String eCurrencyName) {
        return transformECurrencyIntoECurrencyResponse(eCurrencyRepository
                .findByCurrencyName(eCurrencyName)
                .orElseThrow(()-> new ResourceNotFoundException(String.format("ECurrency name:%s not available", eCurrencyName)))) ;
    }

    /**
     * Id lookup that throws ResourceNotFoundException with the id in the message when nothing is
     * found.
     */
    public ECurrencyResponse getECurrencyById(Long eCurrencyId) {
        return transformECurrencyIntoECurrencyResponse(eCurrencyRepository
                .findById(eCurrencyId)
                .orElseThrow(()-> new ResourceNotFoundException(String.format("ECurrency name:%s not available", eCurrencyId)))) ;
    }

    /**
     * Implements FileProcessorInterface by reading the stored path back into bytes through
     * fileProcessorUtil.
     */
    @Override
    public byte[] convertImageToByte(String imagePath) {
        try{
            return fileProcessorUtil.processFileBeforeSendingAsResponseToClientSide(imagePath);
        }catch(IOException e){
            throw new FileProcessingException(e.getMessage()) ;
        }
    }
}
