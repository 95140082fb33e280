/*
 * Creates, lists, updates and deletes permission groups, each a name plus a list of Permissions
 * entities. Requests carry permission names, which getPermissions turns into entities through
 * PermissionsRepository before anything is written. The group name acts as the key: save requires
 * that no group has the name, and update requires one that does and reuses its id. Deletion by
 * name does nothing when no group matches.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.services;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.PermissionGroup;
import com.zenteto.Zenteto_Api.admin.features.permissions.entities.Permissions;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionGroupRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.PermissionGroupRepository;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.PermissionsRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class PermissionGroupService {
    private final PermissionGroupRepository permissionGroupRepository;
    private final PermissionsRepository permissionsRepository;

    public void savePermission(PermissionGroupRequest request){

        // Names are resolved before the duplicate check, so an unknown permission name is reported
        // even when the group name is already taken.
        List<Permissions> permissions = getPermissions(request.getPermissions());

        PermissionGroup permission = PermissionGroup.builder()
                .permissionGroupName(request.getGroupName())
                .userPermissions(permissions)
                .build();

        Optional<PermissionGroup> permissionInDb = permissionGroupRepository.findByPermissionGroupName(request.getGroupName());

        if (permissionInDb.isEmpty()) {
            permissionGroupRepository.save(permission);
            return;
        }
        throw new ResourceAlreadyExistsException("Admin permission with the provided id already exists");

    }

    public List<PermissionGroup> getAllPermissions(){
        return permissionGroupRepository.findAll();
    }

    public void deletePermission(String groupName){
        permissionGroupRepository.findByPermissionGroupName(groupName)
                .ifPresent(permissionGroupRepository::delete);
    }

    /**
     * Requires an existing group with the same name, so this method cannot rename a group. The
     * stored row takes the request's permissions.
     */
    public void updatePermission(PermissionGroupRequest request){
        List<Permissions> permissions = getPermissions(request.getPermissions());

        PermissionGroup permission = PermissionGroup.builder()
                .permissionGroupName(request.getGroupName())
                .userPermissions(permissions)
                .build();

        Optional<PermissionGroup> permissionInDb = permissionGroupRepository.findByPermissionGroupName(request.getGroupName());
        if (permissionInDb.isPresent()){
            // Taking the stored id lets save write over that row, so the group's permission list
            // becomes exactly the resolved request list rather than a merge of old and new.
            permission.setId(permissionInDb.get().getId());
            permissionGroupRepository.save(permission);
            return;
        }
        throw new ResourceNotFoundException("Admin permission with the provided id does not exists");


    }

    /**
     * An absent id throws ResourceNotFoundException instead of returning null or an empty
     * Optional.
     */
    public PermissionGroup getPermissionGroupById(Long permissionId){
        return permissionGroupRepository.findById(permissionId)
                .orElseThrow(() -> new ResourceNotFoundException("Permission with provided id does not exist"));
    }

    /**
     * Keeps request order and duplicates, so ["READ", "READ"] yields two entries for the same
     * permission. The first unknown name stops the loop: ["READ", "X"] with no X stored throws
     * "Permission with name X does not exist" after READ has been looked up. A null list throws
     * NullPointerException at forEach.
     */
    public List<Permissions> getPermissions(List<String> permissionNames){
        List<Permissions> permissions = new ArrayList<>();
        permissionNames.forEach(p -> {
            permissions.add(permissionsRepository.findByPermissionName(p)
                    .orElseThrow(() -> new ResourceNotFoundException(String.format("Permission with name %s does not exist", p))));
        });

        return permissions;
    }

}
