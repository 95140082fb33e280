/*
 * Admin create, update, delete and list endpoints for individual permissions. All of them use
 * /api/v1/admin/permission and are told apart by HTTP method, except the /all listing. Each write
 * calls PermissionsService and then returns a plain string message with a fixed status. The
 * listing returns the service's map from PermissionCategory to lists of Permissions.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.PermissionCategory;
import com.zenteto.Zenteto_Api.admin.features.permissions.entities.Permissions;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionUpdateRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.PermissionsService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring injects the service through the Lombok-generated constructor for the final field.
 */
@AllArgsConstructor
@RestController
@RequestMapping("/api/v1/admin/permission")
@CrossOrigin(value = "*", maxAge = 3600)
public class PermissionsController {
    private final PermissionsService permissionsService;

    /**
     * There is no path suffix: POST, PUT and DELETE on the class path select create, update and
     * delete.
     */
    @PostMapping
    public ResponseEntity<String> createPermission(@RequestBody PermissionRequest request) {
        permissionsService.savePermission(request);
        return new ResponseEntity<>("Permission created successfully", HttpStatus.CREATED);
    }

    /**
     * Update uses its own payload type, PermissionUpdateRequest, which is separate from the create
     * request.
     */
    @PutMapping
    public ResponseEntity<String> updatePermission(@RequestBody PermissionUpdateRequest request) {
        permissionsService.updatePermission(request);
        return new ResponseEntity<>("Permission updated successfully", HttpStatus.ACCEPTED);
    }

    /**
     * Deletion keys on the permission name from a required query parameter; for example, DELETE
     * /api/v1/admin/permission?permissionName=x passes "x".
     */
    @DeleteMapping
    public ResponseEntity<String> deletedPermission(@RequestParam("permissionName") String permissionName) {
        permissionsService.deletePermission(permissionName);
        return new ResponseEntity<>("Permission deleted successfully", HttpStatus.OK);
    }

    @GetMapping("/all")
    public ResponseEntity<Map<PermissionCategory, List<Permissions>>> getAllPermissions() {
        return new ResponseEntity<>(permissionsService.getAllPermissions(), HttpStatus.OK);
    }
}
