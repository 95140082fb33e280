/*
 * Creates, updates, lists and activates stored payment details, turning request strings into
 * entity values and entities back into string-based responses. Writes first check that the account
 * number is not used by another row, then resolve the country through the active-country
 * repository and map the payment mode string to the enum. Any failed lookup throws before save is
 * called, so nothing is written. Date of birth is parsed and stored only for bank transfers and is
 * null for any other mode. All reads go through processUserPaymentDetailResponse.
 */
package com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.services;

import com.zenteto.Zenteto_Api.common.Country.repository.ActiveCountyRepository;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities.UserPaymentDetail;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.entities.UserPaymentMode;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo.UserPaymentDetailRequest;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.pojo.UserPaymentDetailResponse;
import com.zenteto.Zenteto_Api.common.exchange.payments.payment.userPaymentDetails.repositories.UserPaymentDetailRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class UserPaymentDetailService {


    private final UserPaymentDetailRepository userPaymentDetailRepository;
    private final ActiveCountyRepository activeCountyRepository;
    private final DateUtil dateUtil;

    /**
     * The country and payment mode lookups run inside the builder chain, before save. An unknown
     * mode or an inactive country therefore throws with nothing persisted. For example, mode
     * "BANK_TRANSFER" keeps the parsed date of birth, while any other valid mode stores null.
     */
    public NonObjectResponseWrapper createUserPaymentDetails(UserPaymentDetailRequest userPaymentDetailRequest) {

        // Throwing inside ifPresent propagates out of the method, so the save below is skipped
        // whenever the account number is already stored.
        userPaymentDetailRepository.findByAccountNumber(userPaymentDetailRequest.getAccountNumber()).ifPresent(payment-> {
            throw new ResourceAlreadyExistsException("Account with this number already exist");
        });
        userPaymentDetailRepository.save(
                UserPaymentDetail
                        .builder()
                        .userId(userPaymentDetailRequest.getUserId())
                        .paymentMode(checkPaymentMode(userPaymentDetailRequest.getPaymentMode()))
                        .accountNumber(userPaymentDetailRequest.getAccountNumber())
                        .bankName(userPaymentDetailRequest.getBankName())
                        .county(
                                activeCountyRepository.findByCountryName(userPaymentDetailRequest.getCounty())
                                        .orElseThrow(()-> new ResourceNotFoundException("Country with the provided is not activated"))
                        )
                        .dateOfBirth(UserPaymentMode.BANK_TRANSFER.equals(checkPaymentMode(userPaymentDetailRequest.getPaymentMode()))
                                ?dateUtil.convertStringToDate(userPaymentDetailRequest.getDateOfBirth())
                                : null)
                        .nameOnAccount(userPaymentDetailRequest.getNameOnAccount())
                        .build()
        );
        return NonObjectResponseWrapper.builder().response("User payment details created successfully").build();
    }

    /**
     * Matches enum constant names exactly and case-sensitively. For example, "BANK_TRANSFER"
     * matches, but "bank_transfer" or null ends in the not-found exception rather than a null
     * result.
     */
    public UserPaymentMode checkPaymentMode(String paymentMode) {
        for (UserPaymentMode userPaymentMode: UserPaymentMode.values()) {
            if (userPaymentMode.name().equals(paymentMode)) {
                return userPaymentMode;
            }
        }

        throw new ResourceNotFoundException("Payment mode not found");
    }

    /**
     * Overwrites account number, country, bank name, account name, date of birth and payment mode
     * from the request. The userId and activated flag are left as stored.
     */
    public NonObjectResponseWrapper updateUserPaymentDetail(UserPaymentDetailRequest userPaymentDetailRequest, Long id) {
        userPaymentDetailRepository.findById(id).ifPresentOrElse(UserPaymentDetail-> {
            // The filter drops the row being edited, so resubmitting its own account number
            // passes. Only a different row holding the same number raises the conflict.
            userPaymentDetailRepository.findByAccountNumber(userPaymentDetailRequest.getAccountNumber())
                    .filter(payment -> !payment.getId().equals(id)).ifPresent(payment -> {
                throw new ResourceAlreadyExistsException("Account with this number already exist");
            });
            UserPaymentDetail.setAccountNumber(userPaymentDetailRequest.getAccountNumber());
            UserPaymentDetail.setCounty(
                    activeCountyRepository.findByCountryName(userPaymentDetailRequest.getCounty())
                                        .orElseThrow(()-> new ResourceNotFoundException("Country with the provided is not activated"))
            );
            UserPaymentDetail.setBankName(userPaymentDetailRequest.getBankName());
            UserPaymentDetail.setNameOnAccount(userPaymentDetailRequest.getNameOnAccount());
            // Switching a record away from bank transfer clears any stored date of birth, because
            // every non-bank-transfer mode writes null here.
            UserPaymentDetail.setDateOfBirth(
                    UserPaymentMode.BANK_TRANSFER.equals(checkPaymentMode(userPaymentDetailRequest.getPaymentMode()))
                            ?dateUtil.convertStringToDate(userPaymentDetailRequest.getDateOfBirth())
                            : null
            );
            UserPaymentDetail.setPaymentMode(checkPaymentMode(userPaymentDetailRequest.getPaymentMode()));

            // Save runs only in the present branch; the absent branch throws, so the success
            // message below is returned only after a save.
            userPaymentDetailRepository.save(UserPaymentDetail);
        }, () -> {
            throw new ResourceNotFoundException("User payment detail with the provided id does not exist");
        });

        return NonObjectResponseWrapper.builder().response("User payment details is updated successfully").build();
    }

    /**
     * Returns an empty list, not null, when the user has no stored details.
     */
    public List<UserPaymentDetailResponse> searchUserPaymentDetailByUserId(Long userId) {
        List<UserPaymentDetailResponse> response = new ArrayList<>();
        userPaymentDetailRepository.findByUserId(userId).forEach(data->{
            response.add(processUserPaymentDetailResponse(data));
        });
        return response;
    }

    /**
     * County and payment mode must be non-null on the entity, because their getCountryName and
     * name are dereferenced directly. A missing date of birth becomes an empty string rather than
     * null.
     */
    public UserPaymentDetailResponse processUserPaymentDetailResponse(UserPaymentDetail userPaymentDetail) {
        return UserPaymentDetailResponse
                .builder()
                .id(userPaymentDetail.getId())
                .county(userPaymentDetail.getCounty().getCountryName())
                .nameOnAccount(userPaymentDetail.getNameOnAccount())
                .accountNumber(userPaymentDetail.getAccountNumber())
                .paymentMode(userPaymentDetail.getPaymentMode().name())
                .bankName(userPaymentDetail.getBankName())
                .dateOfBirth(
                        userPaymentDetail.getDateOfBirth() != null
                                ? dateUtil.convertDateToReadableFormat(userPaymentDetail.getDateOfBirth())
                                : "")
                .userId(userPaymentDetail.getUserId())
                .build();
    }

    /**
     * Loads every stored row and maps each one, so the whole table is held in memory at once.
     */
    public List<UserPaymentDetailResponse> getAllUserPaymentDetails() {
        List<UserPaymentDetailResponse> response = new ArrayList<>();
        userPaymentDetailRepository.findAll().forEach(data->{
            response.add(processUserPaymentDetailResponse(data));
        });
        return response;
    }

    public UserPaymentDetailResponse getUserPaymentDetailById(Long id) {
        return processUserPaymentDetailResponse(
                userPaymentDetailRepository.findById(id).orElseThrow(()-> new ResourceNotFoundException("Payment detail with the provided id not found"))
        );
    }

    /**
     * Changes only the activated flag and saves. When the id has no row, control falls past the if
     * to the not-found exception.
     */
    public NonObjectResponseWrapper updateUserPaymentDetailsStatus(boolean status, Long id) {
        Optional<UserPaymentDetail> getPaymentDetailById = userPaymentDetailRepository.findById(id);

        if(getPaymentDetailById.isPresent()) {
            UserPaymentDetail userPaymentDetail = getPaymentDetailById.get();
            userPaymentDetail.setActivated(status);
            userPaymentDetailRepository.save(userPaymentDetail);
            return NonObjectResponseWrapper.builder().response("User payment details status updated successfully").build();
        }
        throw new ResourceNotFoundException("Payment id not found");
    }
}
