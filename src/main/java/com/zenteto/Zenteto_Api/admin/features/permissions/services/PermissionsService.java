/*
 * Maintains individual permissions, each with a name, a display name and a PermissionCategory enum
 * constant, and returns them grouped by category. The incoming category string is matched to an
 * enum constant by checkIfPermissionCategoryExists before the name-keyed duplicate or existence
 * check, so an unknown category fails first. Update rebuilds the entity from the request and
 * reuses the stored id. Delete by name does nothing when the name is absent.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.services;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.PermissionCategory;
import com.zenteto.Zenteto_Api.admin.features.permissions.entities.Permissions;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionUpdateRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.PermissionsRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class PermissionsService {
    private final PermissionsRepository permissionsRepository;

    public void savePermission(PermissionRequest request){
        // permissionValue is not set from the request here, unlike in updatePermission.
        Permissions permission = Permissions.builder()
                .permissionName(request.getPermissionName())
                .displayName(request.getDisplayName())
                .permissionCategory(checkIfPermissionCategoryExists(request.getPermissionCategory()))
                .build();

        Optional<Permissions> permissionInDb = permissionsRepository.findByPermissionName(request.getPermissionName());
        if (permissionInDb.isEmpty()){
            permissionsRepository.save(permission);
            return;
        }
        throw new ResourceAlreadyExistsException("Permission with the provided name already exists");

    }

    public Map<PermissionCategory, List<Permissions>> getAllPermissions(){
        return groupPermissionsByCategory(permissionsRepository.findAll());

    }

    public Map<PermissionCategory, List<Permissions>> groupPermissionsByCategory(List<Permissions> permissions){
        // Builds a new map keyed by each permission's category. A category with no permissions
        // gets no key, an empty input yields an empty map, and a permission with a null category
        // makes groupingBy throw NullPointerException.
        return permissions.stream().collect(Collectors.groupingBy(Permissions::getPermissionCategory));
    }

    public void deletePermission(String permissionName){
        permissionsRepository.findByPermissionName(permissionName)
                .ifPresent(permissionsRepository::delete);
    }

    public void updatePermission(PermissionUpdateRequest request){
        Permissions permission = Permissions.builder()
                .permissionName(request.getPermissionName())
                .permissionCategory(checkIfPermissionCategoryExists(request.getPermissionCategory()))
                .permissionValue(request.isPermissionValue())
                .displayName(request.getDisplayName())
                .build();

        // The name is the lookup key, so a request cannot rename a permission; the matching row's
        // id is copied so that save replaces its category, value and display name.
        Optional<Permissions> permissionInDb = permissionsRepository.findByPermissionName(request.getPermissionName());
        if (permissionInDb.isPresent()){
            permission.setId(permissionInDb.get().getId());
            permissionsRepository.save(permission);
            return;
        }
        throw new ResourceNotFoundException("Permission with the provided name does not exists");
    }

    /**
     * Scans every constant and compares its toString() with the input, case-sensitively. A null or
     * unmatched string throws, so null gives "permissionCategory null does not exist".
     */
    public PermissionCategory checkIfPermissionCategoryExists(String role){

        for (PermissionCategory permissionCategory : PermissionCategory.values()){
            if (permissionCategory.toString().equals(role)){
                return permissionCategory;
            }
        }

        throw new ResourceNotFoundException(String.format("permissionCategory %s does not exist", role));
    }

    public List<PermissionCategory> getAllPermissionCategories(){
        // List.of returns an unmodifiable list in the enum's declaration order.
        return List.of(PermissionCategory.values());
    }

}
