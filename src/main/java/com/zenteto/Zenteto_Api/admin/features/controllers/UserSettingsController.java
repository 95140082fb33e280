/*
 * Admin endpoints under /api/v1/admin/settings. Settings items are managed through
 * SettingsService, and per-user setting changes go through UserSettingsService. Create, update and
 * delete of an item share the class path and differ only by HTTP method, while /update handles the
 * user-level change. Each handler replies with a fixed string once its service returns.
 */
package com.zenteto.Zenteto_Api.admin.features.controllers;

import com.zenteto.Zenteto_Api.common.settings.pojo.SettingsRequest;
import com.zenteto.Zenteto_Api.common.settings.pojo.UserSettingsUpdateRequest;
import com.zenteto.Zenteto_Api.common.settings.services.SettingsService;
import com.zenteto.Zenteto_Api.common.settings.services.UserSettingsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/admin/settings")
@CrossOrigin(value = "*", maxAge = 3600)
public class UserSettingsController {
    /**
     * These are injected by field: Spring sets the non-final fields after constructing the
     * controller, so they stay null if the class is built by hand outside the container.
     */
    @Autowired
    private SettingsService settingsService;

    @Autowired
    private UserSettingsService userSettingsService;

    @PostMapping
    public ResponseEntity<String> createSettings(@RequestBody SettingsRequest settingsRequest) {
        settingsService.addSettingsItem(settingsRequest);
        return new ResponseEntity<>("Created successfully", HttpStatus.CREATED);
    }

    /**
     * A PUT on the bare path updates an item and reuses SettingsRequest, the same payload type as
     * creation.
     */
    @PutMapping
    public ResponseEntity<String> updateSettings(@RequestBody SettingsRequest settingsRequest) {
        settingsService.updateSettingsItem(settingsRequest);
        return new ResponseEntity<>("Updated successfully", HttpStatus.ACCEPTED);
    }

    /**
     * The item is identified by the name in the path; for example, DELETE
     * /api/v1/admin/settings/theme passes "theme".
     */
    @DeleteMapping("/{settingName}")
    public ResponseEntity<String> deleteSettings(@PathVariable String settingName) {
        settingsService.deleteSettingsItem(settingName);
        return new ResponseEntity<>("Deleted successfully", HttpStatus.OK);
    }

    @PutMapping("/update")
    public ResponseEntity<String> updateUserSettings(@RequestBody UserSettingsUpdateRequest request) {
        userSettingsService.updateUserSettings(request);
        return new ResponseEntity<>("Settings updated successfully", HttpStatus.ACCEPTED);
    }
}
