/*
 * Admin endpoints for permission groups under /api/v1/admin/permission/groups, handled by
 * PermissionGroupService. Write operations ignore any value the service returns and answer with a
 * NonObjectResponseWrapper built from a fixed message. Reads return PermissionGroup entities
 * directly. Groups are deleted by name but fetched by numeric id, so clients need both keys.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.PermissionGroup;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.PermissionGroupRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.PermissionGroupService;
import com.zenteto.Zenteto_Api.common.pojo.NonObjectResponseWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok generates the constructor through which Spring injects the single service.
 */
@AllArgsConstructor
@RestController
@RequestMapping("/api/v1/admin/permission/groups")
@CrossOrigin(value = "*", maxAge = 3600)
public class PermissionGroupController {
    private final PermissionGroupService permissionGroupService;

    /**
     * Mapped without a leading slash, but Spring still resolves it to
     * /api/v1/admin/permission/groups/all; the add and update mappings work the same way.
     */
    @GetMapping("all")
    public ResponseEntity<List<PermissionGroup>> getAllPermissionGroups() {
        return new ResponseEntity<>(permissionGroupService.getAllPermissions(), HttpStatus.OK);
    }

    /**
     * The service call runs first, so an exception there skips the success wrapper. The wrapper's
     * builder sets only the response message.
     */
    @PostMapping("add")
    public ResponseEntity<NonObjectResponseWrapper> createPermissionGroup(@RequestBody PermissionGroupRequest request) {
        permissionGroupService.savePermission(request);
        return new ResponseEntity<>(NonObjectResponseWrapper.builder().response("Group created successfully").build(), HttpStatus.CREATED);
    }

    /**
     * Update arrives as a POST and uses the same request type as creation.
     */
    @PostMapping("update")
    public ResponseEntity<NonObjectResponseWrapper> updatePermissionGroup(@RequestBody PermissionGroupRequest request) {
        permissionGroupService.updatePermission(request);
        return new ResponseEntity<>(NonObjectResponseWrapper.builder().response("Group updated successfully").build(), HttpStatus.ACCEPTED);
    }

    @DeleteMapping("/delete")
    public ResponseEntity<NonObjectResponseWrapper> deletePermissionGroup(@RequestParam("groupName") String groupName) {
        permissionGroupService.deletePermission(groupName);
        return new ResponseEntity<>(NonObjectResponseWrapper.builder().response("Group deleted successfully").build(), HttpStatus.OK);
    }

    /**
     * Returns the PermissionGroup entity itself, so its serialized fields define the response
     * body.
     */
    @GetMapping("/by-id")
    public ResponseEntity<PermissionGroup> getPermissionGroupById(@RequestParam("permissionGroupId") Long permissionGroupId) {
        return new ResponseEntity<>(permissionGroupService.getPermissionGroupById(permissionGroupId), HttpStatus.OK);

    }
}
