/*
 * Drives the admin endpoints over HTTP to check what the admin guard lets through. The caller's
 * source address must be on the allowed-IP list, a userId header must be present, and that user's
 * permission group must hold the permission the path maps to. Most calls go through adminAs, which
 * sets the userId and X-Forwarded-For headers. adminFrom instead opens a raw socket bound to a
 * chosen loopback address, because the tests show the guard judges the connection's address rather
 * than the forwarded header. Groups, users and IPs are changed through the same API, acting as
 * user 1.
 */
package com.zenteto.Zenteto_Api;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

/**
 * The admin guard: allowed IPs, the userId header and permission groups.
 */
class AdminAccessTest extends ApiTestBase {

    /**
     * A loopback address that the seed does not list; requests are sent from it to the app.
     */
    private static final String UNLISTED = "127.0.0.5";

    /**
     * The random port the application listens on, needed because adminFrom connects by hand
     * instead of through rest.
     */
    @LocalServerPort
    private int port;

    private ResponseEntity<String> adminAs(String userId, String forwardedFor, String path) {
        return adminAs(HttpMethod.GET, userId, forwardedFor, path);
    }

    /**
     * A null userId or forwardedFor leaves that header out, which lets a test send a request with
     * no userId at all.
     */
    private ResponseEntity<String> adminAs(HttpMethod method, String userId, String forwardedFor, String path) {
        HttpHeaders headers = new HttpHeaders();
        if (userId != null) {
            headers.set("userId", userId);
        }
        if (forwardedFor != null) {
            headers.set("X-Forwarded-For", forwardedFor);
        }
        return rest.exchange("/api/v1" + path, method, new HttpEntity<>(headers), String.class);
    }

    /**
     * The raw answer, status line first, to a GET as user 1 sent from the given local address.
     */
    private String adminFrom(String localAddress, String forwardedFor, String path) {
        // Binding the local side to localAddress with port 0 makes the connection come from that
        // address on any free port, so the server sees that address as the caller's.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port, InetAddress.getByName(localAddress), 0)) {
            // Connection: close makes the server end the connection after one answer, which is
            // what lets readAllBytes return. The Host header is required by HTTP/1.1.
            String request = "GET /api/v1" + path + " HTTP/1.1\r\nHost: localhost\r\nuserId: 1\r\nConnection: close\r\n"
                    + (forwardedFor == null ? "" : "X-Forwarded-For: " + forwardedFor + "\r\n") + "\r\n";
            socket.getOutputStream().write(request.getBytes(StandardCharsets.US_ASCII));
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void adminCallsNeedAListedIpAndAGrantedPermission() {
        assertThat(adminAs("1", null, "/admin/permission/groups/all").getStatusCode().value()).isEqualTo(200);
        assertThat(json(adminAs("1", null, "/admin/permission/groups/all")).get(0).get("permissionGroupName").asText()).isEqualTo("SUPER_ADMIN");

        assertThat(adminAs("1", "10.20.30.40", "/admin/ip/list").getStatusCode().value()).isEqualTo(200);
        assertThat(adminFrom(UNLISTED, "127.0.0.1", "/admin/ip/list")).startsWith("HTTP/1.1 500")
                .contains("You're not allowed to make a request rom this ip address");
        // A request with no userId header is refused with status 500.
        assertThat(adminAs(null, null, "/admin/ip/list").getStatusCode().value()).isEqualTo(500);
        assertThat(error(adminAs("2", null, "/admin/ip/list"))).isEqualTo("You do not have the required permissions to make this request");
        assertThat(error(login("/auth/authenticate/admin", "admin@zenteto.local", "x"))).isEqualTo("Invalid email or password");
    }

    @Test
    void groupsGrantOnlyTheirPermissionsAndUnmappedPathsNeedNull() {
        // User 1 creates Esi as an admin and gives her the IP_VIEWERS group, which groupId creates
        // with canViewIps only.
        admin(HttpMethod.POST, "/admin/user/create", map("firstname", "Esi", "lastname", "Auditor",
                "email", "esi@zenteto.local", "password", "audit-pass", "phoneNumber", "1"));
        long adminId = json(get("/user/esi@zenteto.local")).get("id").asLong();
        long groupId = groupId("IP_VIEWERS");
        admin(HttpMethod.POST, "/admin/user/permissions/add", map("userId", adminId, "permissionGroupId", groupId));

        String id = String.valueOf(adminId);
        assertThat(adminAs(id, null, "/admin/ip/list").getStatusCode().value()).isEqualTo(200);
        assertThat(error(adminAs(id, null, "/admin/kyc/all"))).isEqualTo("You do not have the required permissions to make this request");
        // The settings delete is refused even though the setting does not exist, so the permission
        // check runs before the lookup.
        assertThat(error(adminAs(HttpMethod.DELETE, id, null, "/admin/settings/no-such-setting")))
                .isEqualTo("You do not have the required permissions to make this request");

        // Adding the permission named "null" to the group opens the settings delete path. After
        // that, only the lookup itself refuses the request.
        admin(HttpMethod.POST, "/admin/permission/groups/update", map("groupName", "IP_VIEWERS", "permissions", List.of("canViewIps", "null")));
        assertThat(error(adminAs(HttpMethod.DELETE, id, null, "/admin/settings/no-such-setting"))).isEqualTo("setting with name no-such-setting does not exist");
    }

    @Test
    void updatesSaveOntoTheStoredRow() {
        // Updating canGetAllKyc must change the existing row: afterwards exactly one entry has
        // that name, and it carries the new display name.
        ResponseEntity<String> updated = admin(HttpMethod.PUT, "/admin/permission", map("permissionName", "canGetAllKyc",
                "displayName", "Read every KYC", "permissionCategory", "KYC", "permissionValue", true));
        assertThat(updated.getStatusCode().value()).isEqualTo(202);
        List<JsonNode> kyc = json(admin(HttpMethod.GET, "/admin/permission/all", null)).get("KYC").findParents("permissionName").stream()
                .filter(p -> p.get("permissionName").asText().equals("canGetAllKyc")).toList();
        assertThat(kyc).hasSize(1);
        assertThat(kyc.get(0).get("displayName").asText()).isEqualTo("Read every KYC");
        assertThat(admin(HttpMethod.GET, "/admin/kyc/all", null).getStatusCode().value()).isEqualTo(200);

        admin(HttpMethod.POST, "/admin/permission/groups/add", map("groupName", "READERS", "permissions", List.of("canViewIps")));
        // After the update, READERS holds both permissions, which by-id reports as 2.
        admin(HttpMethod.POST, "/admin/permission/groups/update", map("groupName", "READERS", "permissions", List.of("canViewIps", "canGetAllKyc")));
        long readers = groupId("READERS");
        assertThat(json(admin(HttpMethod.GET, "/admin/permission/groups/by-id?permissionGroupId=" + readers, null)).get("userPermissions")).hasSize(2);

        long userId = registerUser("reader@zenteto.local");
        // The user starts in IP_ONLY and is moved to READERS. The list must then show one
        // assignment, not two, and READERS grants the kyc read.
        admin(HttpMethod.POST, "/admin/user/permissions/add", map("userId", userId, "permissionGroupId", groupId("IP_ONLY")));
        admin(HttpMethod.PUT, "/admin/user/permissions/update", map("userId", userId, "permissionGroupId", readers));
        List<JsonNode> assignments = json(admin(HttpMethod.GET, "/admin/user/permissions/all", null)).findParents("userEmail").stream()
                .filter(a -> a.get("userEmail").asText().equals("reader@zenteto.local")).toList();
        assertThat(assignments).hasSize(1);
        assertThat(assignments.get(0).get("permissionGroup").asText()).isEqualTo("READERS");
        assertThat(adminAs(String.valueOf(userId), null, "/admin/kyc/all").getStatusCode().value()).isEqualTo(200);

        // A user who already holds a group cannot be given another through add.
        assertThat(error(admin(HttpMethod.POST, "/admin/user/permissions/add", map("userId", userId, "permissionGroupId", readers))))
                .isEqualTo("Admin with the provided id already is already assigned a permission");
        assertThat(error(admin(HttpMethod.POST, "/admin/permission", map("permissionName", "canX", "permissionCategory", "NOPE"))))
                .isEqualTo("permissionCategory NOPE does not exist");
        // The assignment is deleted by the user's id. Without it, the kyc list is refused again.
        admin(HttpMethod.DELETE, "/admin/user/permissions/delete?id=" + userId, null);
        assertThat(error(adminAs(String.valueOf(userId), null, "/admin/kyc/all"))).isEqualTo("You do not have the required permissions to make this request");
    }

    @Test
    void adminsListFilterBlockAndDeleteUsers() {
        long userId = registerUser("listed@example.com");
        // Filtering by role USER keeps the seeded admin out of the list, and filters lists the
        // states the list can be narrowed to.
        JsonNode users = json(admin(HttpMethod.GET, "/admin/all/users?pageNumber=0&role=USER", null));
        assertThat(users.get("filters").toString()).isEqualTo("[\"ACTIVE\",\"BLOCKED\"]");
        assertThat(users.get("users").findValuesAsText("email")).contains("listed@example.com").doesNotContain("admin@zenteto.local");
        assertThat(json(admin(HttpMethod.GET, "/admin/all/users/" + userId, null)).get("email").asText()).isEqualTo("listed@example.com");

        admin(HttpMethod.POST, "/admin/user/create", map("firstname", "Kofi", "lastname", "Admin", "email", "kofi@zenteto.local", "password", "kofi-pass"));
        assertThat(login("/auth/authenticate/admin", "kofi@zenteto.local", "kofi-pass").getStatusCode().value()).isEqualTo(200);
        // Blocking takes the new state from the path. FROZEN, used below, is not an AccountStatus
        // and is refused.
        admin(HttpMethod.POST, "/admin/user/block/kofi@zenteto.local/BLOCKED", null);
        assertThat(error(login("/auth/authenticate/admin", "kofi@zenteto.local", "kofi-pass"))).isEqualTo("This account is blocked, contact support");
        assertThat(json(admin(HttpMethod.GET, "/admin/all/users/filter?pageNumber=0&filter=BLOCKED&role=ADMIN", null)).get("users")
                .findValuesAsText("email")).containsExactly("kofi@zenteto.local");
        assertThat(error(admin(HttpMethod.POST, "/admin/user/block/kofi@zenteto.local/FROZEN", null))).isEqualTo("AccountStatus does not exist");

        // Admins are deleted by email and plain users by id; the id route answers 204.
        admin(HttpMethod.DELETE, "/admin/user/delete/kofi@zenteto.local", null);
        assertThat(error(login("/auth/authenticate/admin", "kofi@zenteto.local", "kofi-pass"))).isEqualTo("User with the provided email does not exist");
        assertThat(admin(HttpMethod.DELETE, "/admin/user/" + userId, null).getStatusCode().value()).isEqualTo(204);
        assertThat(error(admin(HttpMethod.GET, "/admin/all/users/" + userId, null))).isEqualTo("User does not exist");
    }

    @Test
    void allowedIpsAreListedAddedAndDeleted() {
        // Listing UNLISTED lets its socket through. The test ends by deleting the address again,
        // so the first test, which expects UNLISTED to be refused, holds whichever runs first.
        admin(HttpMethod.POST, "/admin/ip/add/" + UNLISTED, null);
        assertThat(json(admin(HttpMethod.GET, "/admin/ip/list", null)).findValuesAsText("ipAddress")).contains("127.0.0.1", UNLISTED);
        assertThat(adminFrom(UNLISTED, null, "/admin/ip/list")).startsWith("HTTP/1.1 200");
        assertThat(error(admin(HttpMethod.POST, "/admin/ip/add/" + UNLISTED, null))).isEqualTo("Ip address already exist");

        admin(HttpMethod.DELETE, "/admin/ip/delete/" + UNLISTED, null);
        assertThat(json(admin(HttpMethod.GET, "/admin/ip/list", null)).findValuesAsText("ipAddress")).doesNotContain(UNLISTED);
        assertThat(adminFrom(UNLISTED, null, "/admin/ip/list")).startsWith("HTTP/1.1 500")
                .contains("You're not allowed to make a request rom this ip address");
    }

    /**
     * The id of the named group, made with canViewIps alone when it does not exist yet.
     */
    private long groupId(String name) {
        // The add's answer is not checked, so a group that already exists keeps its own
        // permissions. The loop then finds the group by name in the full list.
        admin(HttpMethod.POST, "/admin/permission/groups/add", map("groupName", name, "permissions", List.of("canViewIps")));
        for (JsonNode group : json(admin(HttpMethod.GET, "/admin/permission/groups/all", null))) {
            if (group.get("permissionGroupName").asText().equals(name)) {
                return group.get("id").asLong();
            }
        }
        throw new AssertionError("group " + name + " missing");
    }
}
