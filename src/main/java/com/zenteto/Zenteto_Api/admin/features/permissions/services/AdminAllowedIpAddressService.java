/*
 * Manages the list of allowed admin IP addresses through its repository. Adding first looks for a
 * row with the same string and throws ResourceAlreadyExistsException on a match. Listing returns
 * every stored row, and removal deletes a matching row or does nothing.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.services;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminAllowedIpAddress;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.AdminAllowedIpAddressRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AdminAllowedIpAddressService {
    private final AdminAllowedIpAddressRepository adminAllowedIpAddressRepository;

    public void addIpAddress(String ip){
        Optional<AdminAllowedIpAddress> byIpAddress = adminAllowedIpAddressRepository.findByIpAddress(ip);
        if (byIpAddress.isEmpty()){
            AdminAllowedIpAddress adminAllowedIpAddress = AdminAllowedIpAddress
                    .builder()
                    .ipAddress(ip)
                    .build();

           adminAllowedIpAddressRepository.save(adminAllowedIpAddress);
            return;
        }
        throw new ResourceAlreadyExistsException("Ip address already exist");

    }

    public List<AdminAllowedIpAddress> getAllAllowedIpAddresses(){
        return adminAllowedIpAddressRepository.findAll();
    }

    /**
     * Nothing happens when the address is absent, so repeated removals of the same string all
     * succeed.
     */
    public void removeIpAddress(String ip){
        adminAllowedIpAddressRepository.findByIpAddress(ip)
                .ifPresent(adminAllowedIpAddressRepository::delete);
    }
}
