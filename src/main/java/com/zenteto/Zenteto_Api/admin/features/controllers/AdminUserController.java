/*
 * Serves the admin user, permission, admin-account and allowed-IP endpoints under /api/v1/admin,
 * handing each action to one of four injected services. User list endpoints pass their results
 * through processUserResponse, so every page also carries the account-status filters. Endpoints
 * whose service call returns nothing answer with processNonObjectResponse, a one-key map holding a
 * fixed message. The controller keeps no state beyond the service references, and these two
 * helpers are the only methods the handlers share.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminAllowedIpAddress;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.AdminPermissionRequest;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.AdminUserPermissionResponse;
import com.zenteto.Zenteto_Api.admin.features.permissions.pojos.GetUsersResponse;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.AdminAllowedIpAddressService;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.AdminPermissionService;
import com.zenteto.Zenteto_Api.admin.features.services.AdminUserService;
import com.zenteto.Zenteto_Api.authentication.entities.AccountStatus;
import com.zenteto.Zenteto_Api.authentication.pojo.AuthenticationResponse;
import com.zenteto.Zenteto_Api.authentication.pojo.RegisterRequest;
import com.zenteto.Zenteto_Api.authentication.pojo.UserResponse;
import com.zenteto.Zenteto_Api.authentication.services.AuthenticationService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok builds a four-argument constructor from the final fields, and Spring injects all four
 * services through it.
 */
@AllArgsConstructor
@RestController
@RequestMapping("/api/v1/admin")
@CrossOrigin(value = "*", maxAge = 3600)
public class AdminUserController {
    private final AdminUserService adminUserService;
    private final AdminPermissionService adminPermissionService;
    private final AuthenticationService authenticationService;
    private final AdminAllowedIpAddressService adminAllowedIpAddressService;

    /**
     * pageNumber binds to a primitive int, so Spring rejects a missing or non-numeric value with
     * 400 before the service runs. role is passed on unchanged.
     */
    @GetMapping("/all/users")
    public ResponseEntity<GetUsersResponse> getAllUsers(@RequestParam("pageNumber") int pageNumber, @RequestParam("role") String role) {
        return new ResponseEntity<>(processUserResponse(adminUserService.getAllUsers(pageNumber, role)), HttpStatus.OK);
    }

    /**
     * userId is taken from the path segment and must parse as a long; for example, /all/users/42
     * passes 42.
     */
    @GetMapping("/all/users/{userId}")
    public ResponseEntity<UserResponse> getUserById(@PathVariable long userId) {
        return new ResponseEntity<>(
                adminUserService.getUserById(userId), HttpStatus.OK);
    }


    /**
     * Wraps results the same way as getAllUsers, but the service also receives the filter string.
     * The filters list in the response is still the full AccountStatus set, not narrowed by the
     * chosen filter.
     */
    @GetMapping("/all/users/filter")
    public ResponseEntity<GetUsersResponse> filterUsers(@RequestParam("pageNumber") int pageNumber, @RequestParam("filter") String filter, @RequestParam("role") String role) {
        return new ResponseEntity<>(processUserResponse(adminUserService.getUsersBySelectedFilter(filter, pageNumber, role)), HttpStatus.OK);
    }

    /**
     * This is a plain helper, not a request mapping. filters receives every AccountStatus constant
     * in declaration order, whatever users holds, so a client can build its filter menu from any
     * page, even an empty one.
     */
    public GetUsersResponse processUserResponse(List<UserResponse> users) {
        GetUsersResponse response = new GetUsersResponse();
        response.setFilters(Arrays.stream(AccountStatus.values()).collect(Collectors.toList()));
        response.setUsers(users);
        return response;
    }

    /**
     * The service call runs first, so if it throws, no success message is sent.
     */
    @PostMapping("/user/permissions/add")
    public ResponseEntity<Map<String, Object>> addAdminPermissionsToUser(@RequestBody AdminPermissionRequest request) {
        adminPermissionService.savePermission(request);
        return new ResponseEntity<>(processNonObjectResponse("Permissions added successfully"), HttpStatus.CREATED);
    }

    @PutMapping("/user/permissions/update")
    public ResponseEntity<Map<String, Object>> updateAdminPermissionsOfAUser(@RequestBody AdminPermissionRequest request) {
        adminPermissionService.updatePermission(request);
        return new ResponseEntity<>(processNonObjectResponse("Permissions updated successfully"), HttpStatus.ACCEPTED);
    }

    /**
     * id is a required query parameter bound to a boxed Long; Spring rejects a missing or
     * non-numeric value with 400.
     */
    @DeleteMapping("/user/permissions/delete")
    public ResponseEntity<Map<String, Object>> deleteAdminPermissionsOfAUser(@RequestParam("id") Long id) {
        adminPermissionService.deletePermission(id);
        return new ResponseEntity<>(processNonObjectResponse("Permissions deleted successfully"), HttpStatus.OK);
    }

    @GetMapping("/user/permissions/all")
    public ResponseEntity<List<AdminUserPermissionResponse>> getAdminPermissions() {
        return new ResponseEntity<>(adminPermissionService.getAllPermissions(), HttpStatus.ACCEPTED);
    }

    @PostMapping("/user/create")
    public ResponseEntity<AuthenticationResponse> addAdminUser(@RequestBody RegisterRequest request) {
        return new ResponseEntity<>(authenticationService.registerAdminUser(request), HttpStatus.CREATED);
    }

    /**
     * Both email and status arrive as path segments and reach the service as plain strings. The
     * reply message is fixed, whatever status value was sent.
     */
    @PostMapping("/user/block/{email}/{status}")
    public ResponseEntity<Map<String, Object>> blockAdminUser(@PathVariable String email, @PathVariable String status) {
        authenticationService.blockAdminUser(email, status);
        return new ResponseEntity<>(processNonObjectResponse("User blocked successfully"), HttpStatus.CREATED);
    }

    /**
     * Removes an admin account by email through AuthenticationService, unlike deleteUser, which
     * removes by numeric id through AdminUserService.
     */
    @DeleteMapping("/user/delete/{email}")
    public ResponseEntity<Map<String, Object>> deleteAdminUser(@PathVariable String email) {
        authenticationService.deleteAdminUser(email);
        return new ResponseEntity<>(processNonObjectResponse("User deleted successfully"), HttpStatus.CREATED);
    }

    /**
     * Returns the stored entities themselves, so their serialized fields define the response
     * shape.
     */
    @GetMapping("/ip/list")
    public ResponseEntity<List<AdminAllowedIpAddress>> getAllAllowedIpAddresses(){
        return new ResponseEntity<>(adminAllowedIpAddressService.getAllAllowedIpAddresses(), HttpStatus.OK);
    }

    /**
     * Both IP endpoints take the address as a single path segment and reply 200 with a fixed
     * message once the service call returns.
     */
    @PostMapping("/ip/add/{ipAddress}")
    public ResponseEntity<Map<String, Object>> addIpAddresses(@PathVariable String ipAddress) {
        adminAllowedIpAddressService.addIpAddress(ipAddress);
        return new ResponseEntity<>(processNonObjectResponse("Ip address added successfully"), HttpStatus.OK);
    }

    @DeleteMapping("/ip/delete/{ipAddress}")
    public ResponseEntity<Map<String, Object>> deleteIpAddresses(@PathVariable String ipAddress) {
        adminAllowedIpAddressService.removeIpAddress(ipAddress);
        return new ResponseEntity<>(processNonObjectResponse("Ip address removed successfully"), HttpStatus.OK);
    }

    /**
     * Removes by numeric id through AdminUserService, not by email through AuthenticationService.
     */
    @DeleteMapping("/user/{userId}")
    public ResponseEntity<Map<String, Object>> deleteUser(@PathVariable Long userId){
        adminUserService.deleteUser(userId);
        return new ResponseEntity<>(processNonObjectResponse("User deleted successfully"), HttpStatus.NO_CONTENT);
    }


    /**
     * Wraps any value under the single key "response"; for example, "User deleted successfully"
     * becomes {"response": "User deleted successfully"}. Each call builds a new HashMap.
     */
    public Map<String, Object> processNonObjectResponse(Object response) {
        Map<String, Object> finalResponse = new HashMap<>();
        finalResponse.put("response", response);
        return finalResponse;
    }

}
