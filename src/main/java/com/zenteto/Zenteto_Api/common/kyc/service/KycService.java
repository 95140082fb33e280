/*
 * Manages a user's KYC record: creating it from an upload, changing its status, reading it back
 * and deleting it. On submission, string dates go through DateUtil, gender is normalised against
 * Gender, and each image is stored through FileProcessorUtil, with only the returned path kept in
 * the record. Every read goes through processKYCResponse, which loads each stored path back as
 * bytes. Unknown IDs, genders or status names raise ResourceNotFoundException, and I/O failures
 * become FileProcessingException.
 */
package com.zenteto.Zenteto_Api.common.kyc.service;

import com.zenteto.Zenteto_Api.admin.features.pojos.AdminKYCApproval;
import com.zenteto.Zenteto_Api.common.kyc.entities.Gender;
import com.zenteto.Zenteto_Api.common.kyc.entities.KYCStatus;
import com.zenteto.Zenteto_Api.common.kyc.entities.UserKYC;
import com.zenteto.Zenteto_Api.common.kyc.pojo.KYCRegisterRequest;
import com.zenteto.Zenteto_Api.common.kyc.pojo.KYCResponse;
import com.zenteto.Zenteto_Api.common.kyc.repositories.KycRepository;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.FileProcessingException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.date.DateUtil;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorInterface;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * Lombok's all-args constructor gives Spring constructor injection for the three final fields.
 */
@Service
@AllArgsConstructor
public class KycService implements FileProcessorInterface {

    private final KycRepository kycRepository;

    private final FileProcessorUtil fileProcessorUtil;

    private final DateUtil dateUtil;



    public NonObjectResponseWrapper submitUserKYC(KYCRegisterRequest request){

        // The duplicate check runs before the builder, so a second submission for a user is
        // rejected before any image is processed.
        kycRepository.findByUserId(request.getUserSId()).ifPresent(kyc ->{

            throw  new ResourceAlreadyExistsException("kyc already registered");

        });

        try {
            // Builder arguments are evaluated in order, so a bad gender throws before any file is
            // touched. If a later image fails, the earlier ones have already been processed and no
            // record is saved.
            kycRepository.save(UserKYC.builder()
                    .userId(request.getUserSId())
                    .DOB(dateUtil.convertStringToDate(request.getDOB()))
                    .documentId(request.getDocumentId())
                    .gender(checkGender(request.getGender()))
                    .country(request.getCountry())
                    .name(request.getName())
                    .documentType(request.getDocumentType())
                    .issueDate(dateUtil.convertStringToDate(request.getIssueDate()))
                    .expiryDate(dateUtil.convertStringToDate(request.getExpiryDate()))
                    .backIdPath(fileProcessorUtil
                            .processFileBeforeSave(request.getBackIdFile(), request.getUserSId())) //processing file before saving to database
                    .frontIdPath(fileProcessorUtil
                            .processFileBeforeSave(request.getFrontIdFile(), request.getUserSId())) //processing file before saving to database
                    .selfiePath(fileProcessorUtil
                            .processFileBeforeSave(request.getSelfieFile(), request.getUserSId())) //processing file before saving to database
                    .build());
        } catch (IOException e) {
           // Wraps the checked IOException in the unchecked FileProcessingException, keeping only
           // its message.
           throw new FileProcessingException(e.getMessage());
        }

        return NonObjectResponseWrapper.builder().response("Kyc created successfully").build();
    }

    /**
     * Matches ignoring case and returns the enum's canonical name, so "female" gives "FEMALE".
     * Null or any other text matches nothing and throws.
     */
    public String checkGender(String gender){
        for(Gender genderValue : Gender.values()){

            if(genderValue.toString().equalsIgnoreCase(gender)){

                return genderValue.name();
            }

        }

        throw new ResourceNotFoundException("Gender provided is not valid");
    }

    /**
     * Finds the record by user ID, not by KYC ID. Any status can replace any other, since no
     * transition order is checked.
     */
    public NonObjectResponseWrapper editKYCStatus(AdminKYCApproval request){

        UserKYC userKYC = kycRepository.findByUserId(request.getUserId())
                .orElseThrow(() -> new ResourceNotFoundException("KYC with provided userId does not exist"));

        // An unknown status name throws here, before save, so the stored record stays unchanged.
        userKYC.setKycStatus(checkKYCStats(request.getKycStatus()));

        kycRepository.save(userKYC);

        return NonObjectResponseWrapper.builder().response("KYC status updated successfully").build();
    }

    /**
     * Returns the status as plain text, for example "IN_REVIEW", and throws if the user has no
     * record.
     */
    public NonObjectResponseWrapper getKYCStatus(Long userId){

        return NonObjectResponseWrapper.builder().response(kycRepository.findByUserId(userId)
                .orElseThrow(
                        () -> new ResourceNotFoundException("KYC with this userId does not exist")).getKycStatus().name())
                .build();
    }

    /**
     * Deletes by KYC record ID. An unknown ID is skipped and the call still reports success.
     */
    public NonObjectResponseWrapper deleteKYC(Long kycId){

        kycRepository.findById(kycId).ifPresent(kycRepository::delete);

        return NonObjectResponseWrapper.builder().response("KYC deleted successfully").build();
    }

    /**
     * Each record triggers three image reads, so the cost grows with the number of records. One
     * unreadable file fails the whole list.
     */
    public List<KYCResponse> getAllKYCs() {

        List<KYCResponse> responses = new ArrayList<>();

        kycRepository.findAll().forEach(userKYC -> responses.add(processKYCResponse(userKYC)));

        return responses;
    }

    /**
     * Takes the KYC record's own ID, unlike getKYCStatus and editKYCStatus, which key on the user
     * ID.
     */
    public KYCResponse getUserKYCById(Long kycId){

        return processKYCResponse(kycRepository.findById(kycId)
                .orElseThrow(() -> new ResourceNotFoundException("KYC with provided Id does not exist")));
    }

    /**
     * Compares against enum names ignoring case, so "in_review" gives IN_REVIEW. Null or a
     * misspelled value throws ResourceNotFoundException.
     */
    public KYCStatus checkKYCStats(String status){

        for(KYCStatus kycStatus: KYCStatus.values()){

            if(kycStatus.name().equalsIgnoreCase(status)){

                return kycStatus;
            }

        }

        throw new ResourceNotFoundException("provided KYC status is not valid");
    }

    /**
     * Formats the three dates for display and replaces each stored path with the file's bytes. A
     * null document type becomes an empty string, while other fields pass through as stored.
     */
    public KYCResponse processKYCResponse(UserKYC userKYC){

        return KYCResponse.builder()
                .id(userKYC.getId())
                .documentType(userKYC.getDocumentType() != null ? userKYC.getDocumentType() : "")
                .name(userKYC.getName())
                .gender(userKYC.getGender())
                .DOB(dateUtil.convertDateToReadableFormat(userKYC.getDOB()))
                .country(userKYC.getCountry())
                .userId(userKYC.getUserId())
                .kycStatus(userKYC.getKycStatus().name())
                .backIdPath(convertImageToByte(userKYC.getBackIdPath()))
                .frontIdPath(convertImageToByte(userKYC.getFrontIdPath()))
                .selfiePath(convertImageToByte(userKYC.getSelfiePath()))
                .documentId(userKYC.getDocumentId())
                .expiryDate(dateUtil.convertDateToReadableFormat(userKYC.getExpiryDate()))
                .issueDate(dateUtil.convertDateToReadableFormat(userKYC.getIssueDate()))
                .build();

    }

    /**
     * Required by FileProcessorInterface. It prints the stack trace of an I/O failure and rethrows
     * it as the unchecked FileProcessingException, so callers need no checked exception.
     */
    @Override
    public byte[] convertImageToByte(String imagePath) {
        try {

            return fileProcessorUtil.processFileBeforeSendingAsResponseToClientSide(imagePath);

        } catch (IOException e) {
            e.printStackTrace();
            throw new FileProcessingException(e.getMessage());
        }
    }
}
