/*
 * Gives each admin user at most one permission group and reads those assignments back for display.
 * Save and update both resolve the group id through PermissionGroupRepository before touching the
 * assignment, then look the assignment up by user id. Save needs no assignment to exist; update
 * needs one and reuses its id. Listing joins every assignment with its user from UserRepository to
 * build responses, and deletion by user id does nothing when no assignment exists.
 */
package com.zenteto.Zenteto_Api.admin.features.permissions.services;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminPermission;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.AdminPermissionRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.AdminUserPermissionResponse;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.AdminPermissionRepository;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.PermissionGroupRepository;
import com.zenteto.Zenteto_Api.authentication.entities.User;
import com.zenteto.Zenteto_Api.authentication.repositories.UserRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceAlreadyExistsException;
import com.zenteto.Zenteto_Api.exceptions.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AdminPermissionService {
    private final AdminPermissionRepository adminPermissionRepository;
    private final PermissionGroupRepository permissionGroupRepository;
    private final UserRepository userRepository;

    /**
     * The group is resolved while the entity is built, so a request with an unknown group id for a
     * user who already has an assignment fails with ResourceNotFoundException, not
     * ResourceAlreadyExistsException. The user id itself is not checked against UserRepository
     * here.
     */
    public void savePermission(AdminPermissionRequest request){

        AdminPermission permission = AdminPermission.builder()
                .userId(request.getUserId())
                .permissionGroup(permissionGroupRepository.findById(request.getPermissionGroupId())
                        .orElseThrow(() -> new ResourceNotFoundException(String.format("Permission with id %s does not exist", request.getPermissionGroupId()))))
                .build();

        Optional<AdminPermission> permissionInDb = adminPermissionRepository.findByUserId(request.getUserId());

        // Only an absent assignment leads to an insert, which keeps the one-assignment-per-user
        // rule that findByUserId's single Optional result relies on.
        if (permissionInDb.isEmpty()) {
            adminPermissionRepository.save(permission);
            return;
        }
        throw new ResourceAlreadyExistsException("Admin with the provided id already is already assigned a permission");

    }

    public List<AdminUserPermissionResponse> getAllPermissions(){
        List<AdminUserPermissionResponse> responses = new ArrayList<>();

        adminPermissionRepository.findAll()
                .forEach(adminPermission -> {
                    // There is one user lookup per assignment, and a single assignment whose user
                    // id has no user row aborts the whole listing with ResourceNotFoundException.
                    User user = userRepository.findById(adminPermission.getUserId())
                            .orElseThrow(() -> new ResourceNotFoundException("User with provided id does not exist"));
                    responses.add(
                            AdminUserPermissionResponse.builder()
                                    .userFullName(String.format("%s %s", user.getFirstname(), user.getLastname()))
                                    .userEmail(user.getEmail())
                                    .PermissionGroup(adminPermission.getPermissionGroup().getPermissionGroupName())
                                    .build()
                    );
                });

        return responses;
    }

    /**
     * Nothing happens when the user has no assignment, so the caller gets no signal either way.
     */
    public void deletePermission(Long userId){
        adminPermissionRepository.findByUserId(userId)
                .ifPresent(adminPermissionRepository::delete);
    }

    /**
     * Uses the same group check as savePermission, but requires an existing assignment for the
     * user and otherwise throws ResourceNotFoundException. The stored row takes the new group.
     */
    public void updatePermission(AdminPermissionRequest request){
        AdminPermission permission = AdminPermission.builder()
                .userId(request.getUserId())
                .permissionGroup(permissionGroupRepository.findById(request.getPermissionGroupId())
                        .orElseThrow(() -> new ResourceNotFoundException(String.format("Permission with id %s does not exist", request.getPermissionGroupId()))))
                .build();

        Optional<AdminPermission> permissionInDb = adminPermissionRepository.findByUserId(request.getUserId());

        if (permissionInDb.isPresent()){
            // Copying the stored id makes save target the existing row, so the user keeps one
            // assignment and only its group is replaced.
            permission.setId(permissionInDb.get().getId());
            adminPermissionRepository.save(permission);
            return;
        }
        throw new ResourceNotFoundException("Admin permission with the provided id does not exists");


    }

}
