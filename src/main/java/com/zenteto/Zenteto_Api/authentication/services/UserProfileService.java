/*
 * Updates a stored user's profile from a request and resolves a gender string to the Gender enum.
 * updateUserProfile loads the user by id, copies the plain fields, maps gender through
 * checkGender, stores the image through FileProcessorUtil, attaches the active country by id and
 * then saves. Any lookup or file failure throws before the save call.
 */
package com.zenteto.Zenteto_Api.authentication.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.pojo.UserProfileRequest;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.common.Country.repository.ActiveCountyRepository;
import com.zenteto.Zenteto_Api.common.kyc.entities.Gender;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;
import com.zenteto.Zenteto_Api.exceptions.exceptions.FileProcessingException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;
import com.zenteto.Zenteto_Api.utils.file.FileProcessorUtil;

import java.io.IOException;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class UserProfileService {

    private final UserRepository userRepository;
    private final ActiveCountyRepository activeCountyRepository;
    private final FileProcessorUtil fileProcessorUtil;


    public NonObjectResponseWrapper updateUserProfile(UserProfileRequest request){
        // A missing user ends the update here, before any field is set.
        User user = userRepository.findById(request.getUserSId())
                .orElseThrow(() -> new ResourceNotFoundException("User with the provided Id does not exist"));

        user.setFirstname(request.getFirstname());
        user.setLastname(request.getLastname());
        user.setEmail(request.getEmail());
        user.setPhoneNumber(request.getPhoneNumber());
        user.setGender(checkGender(request.getGender()));

        try{
            // The value returned by FileProcessorUtil for this image and user id is what gets
            // stored as the profile image path. A checked IOException is rethrown as
            // FileProcessingException, which this method does not declare.
            user.setUserProfileImagePath(fileProcessorUtil.processFileBeforeSave(request.getImage(), request.getUserSId()));
        }catch (IOException e){
            throw new FileProcessingException(e.getMessage());
        }

        user.setActiveCounty(activeCountyRepository.findById(request.getCountryId())
                .orElseThrow(() -> new ResourceNotFoundException("Country with provided Id does not exist")));

        // This save is reached only when the image and country steps have both succeeded.
        userRepository.save(user);
        return NonObjectResponseWrapper.builder()
                .response("User profile updated successfully")
                .build();

    }


    /**
     * Compares the input case-insensitively with each constant's toString, so any casing of a
     * constant's printed form matches. Null or unknown input matches nothing and ends in
     * ResourceNotFoundException.
     */
    public Gender checkGender(String gender){
        for(Gender myGender : Gender.values()){
            if(myGender.toString().equalsIgnoreCase(gender)){
                return myGender;
            }
        }
        throw new ResourceNotFoundException("Gender provided is not valid");
    }

}
