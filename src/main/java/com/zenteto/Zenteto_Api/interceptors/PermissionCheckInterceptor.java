/*
 * Decides whether an admin user may call an admin endpoint. It reads the user id from a request
 * header, loads that user's permission group, and maps the URI to a permission name by substring
 * search. The request passes only when the group holds that name with a true value; every other
 * outcome throws InterceptorException before the controller runs. WebMvcConfig orders it after the
 * IP allow-list check.
 */
package com.zenteto.Zenteto_Api.interceptors;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminPermission;
import com.zenteto.Zenteto_Api.admin.features.permissions.entities.Permissions;
import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.AdminPermissionRepository;
import com.zenteto.Zenteto_Api.exceptions.exceptions.InterceptorException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.servlet.HandlerInterceptor;

@Slf4j
@RequiredArgsConstructor
public class PermissionCheckInterceptor implements HandlerInterceptor {

    /**
     * Used only for the per-request findByUserId lookup; the interceptor holds no mutable state
     * between requests.
     */
    private final AdminPermissionRepository adminPermissionRepository;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        log.info("starting permission interceptor");
        // A missing or non-numeric userId header makes Long.parseLong throw NumberFormatException,
        // so the request fails before any lookup.
        long userId = Long.parseLong(request.getHeader("userId"));
        // getRequestURI includes the context path but not the query string, so path fragments are
        // matched against the path alone.
        String endpointPath = request.getRequestURI();

        // Fetch user permissions
        Optional<AdminPermission> adminPermission = adminPermissionRepository.findByUserId(userId);
        // A user with no AdminPermission row gets an empty list, which leaves hasPermission false
        // and so leads to rejection.
        List<Permissions> permissions = adminPermission.isPresent() ? adminPermission.get().getPermissionGroup().getUserPermissions() : new ArrayList<>();

        // Check if user has required permission for the requested endpoint
        boolean hasPermission = false;
        if(!permissions.isEmpty()){
            // Example: URI /api/v1/admin/kyc/all yields canGetAllKyc, and the request passes only
            // if the group holds a permission of that name whose value is true.
            hasPermission = checkPermission(permissions, getRequiredPermission(endpointPath));
            log.info("user with id {} has permission: {} ", userId, hasPermission);
        }

        // If user doesn't have permission, throw exception
        if (hasPermission) {
            return true;
        }else {
            // Reached both for an empty permission list and for a permission that is missing or
            // false; both give the same message.
            throw new InterceptorException("You do not have the required permissions to make this request");
        }
    }

    /**
     * Keys are permission names and values are path fragments; the map is rebuilt on every call.
     * The first entry whose fragment occurs anywhere in the URI wins, so when a URI contains
     * several fragments the choice follows HashMap iteration order, not the order of these put
     * calls. With no match it returns the literal string "null", which grants access only if the
     * group has a true permission named "null".
     */
    private String getRequiredPermission(String endpointPath) {
        // Map endpoints to required permissions
        Map<String, String> endpointsMap = new HashMap<>();
        endpointsMap.put("canViewUsers", "/all/users");
        endpointsMap.put("canAddAdminUserPermission", "/user/permissions/add");
        endpointsMap.put("canUpdatePermissions", "/user/permissions/update");
        endpointsMap.put("canDeletePermission", "/user/permissions/delete");
        endpointsMap.put("canGetAllUserPermissions", "/user/permissions/all");
        endpointsMap.put("canBlockUser", "/user/block");
        endpointsMap.put("canDeleteUser", "/user/delete");
        endpointsMap.put("canViewIps", "/ip/list");
        endpointsMap.put("canAddIp", "/ip/add");
        endpointsMap.put("canDeleteIp", "/ip/delete");
        endpointsMap.put("canViewPermissionGroups", "/permission/groups/all");
        endpointsMap.put("canAddPermissionGroups", "/permission/groups/add");
        endpointsMap.put("canUpdatePermissionGroups", "/permission/groups/update");
        endpointsMap.put("canDeletePermissionGroups", "/permission/groups/delete");
        endpointsMap.put("canCreateAdminUser", "/user/create");
        endpointsMap.put("canCreateCountry", "/country/create");
        endpointsMap.put("canGetAllCountry", "/country/all");
        //eCurrency
        endpointsMap.put("canCreateECurrency", "/eCurrency/create");
        endpointsMap.put("canGetAllECurrency", "/eCurrency/all");
        endpointsMap.put("canRemoveECurrency", "/eCurrency/remove");
        endpointsMap.put("canUpdateECurrency", "/eCurrency/update");
        endpointsMap.put("canGetECurrencyByName", "/eCurrency/by-name");
        endpointsMap.put("canGetECurrencyById", "/eCurrency/by-id");
        endpointsMap.put("canGetECurrencyByCountryName", "/eCurrency/country");
        //buySellRate
        endpointsMap.put("canCreateBuySellRate", "/buy-sell/rate/create");
        endpointsMap.put("canUpdateBuySellRate", "/buy-sell/rate/update");
        endpointsMap.put("canDeleteBuySellRate", "/buy-sell/rate/delete");
        endpointsMap.put("canGetAllBuySellRate", "/buy-sell/rate/all");
        endpointsMap.put("canGetABuySellRate", "/buy-sell/rate/by-id");
        //kyc
        endpointsMap.put("canApproveKyc", "/kyc/edit");
        endpointsMap.put("canGetAllKyc", "/kyc/all");
        endpointsMap.put("canGetKyc", "/kyc/by-id");
        endpointsMap.put("canRemoveKyc", "/kyc/remove");
        endpointsMap.put("canViewAllPermissions", "/permission/all");
        endpointsMap.put("canViewSinglePermissionGroup", "/permission/groups/by-id");
        endpointsMap.put("canViewAllActiveCountries", "/country/active/all");
        endpointsMap.put("canViewSingleActiveCountry", "/country/active/by-id");
        endpointsMap.put("canDeleteActiveCountry", "/country/active/delete");
        endpointsMap.put("canCreateActiveCountry", "/country/active/create");
        endpointsMap.put("canUpdateActiveCountry", "/country/active/update");
        endpointsMap.put("canCreatePaymentDetails", "/payment/details/create");
        endpointsMap.put("canGetAllPaymentDetails", "/payment/details/all");
        endpointsMap.put("canUpdatePaymentDetails", "/payment/details/update");
        endpointsMap.put("canDeletePaymentDetails", "/payment/details/delete");
        endpointsMap.put("canGetPaymentDetailsById", "/payment/details/by-id");
        endpointsMap.put("canCreateNetworkFee", "/network/fee/create");
        endpointsMap.put("canGetAllNetworkFee", "/network/fee/all");
        endpointsMap.put("canUpdateNetworkFee", "/network/fee/update");
        endpointsMap.put("canDeleteNetworkFee", "/network/fee/delete");
        endpointsMap.put("canGetNetworkFeeById", "/network/fee/by-id");
        //payment modes
        endpointsMap.put("canCreatePaymentMode", "/payment/mode/create");
        endpointsMap.put("canUpdatePaymentMode", "/payment/mode/update");
        endpointsMap.put("canDeletePaymentMode", "/payment/mode/delete");
        endpointsMap.put("canGetAllPaymentMode", "/payment/mode/all");
        endpointsMap.put("canGetPaymentModeById", "/payment/mode/by-id");
        //support ticket
        endpointsMap.put("canGetAllSupportTicket", "/support/ticket/all");
        endpointsMap.put("canGetSupportTicketByUuId", "/support/ticket/by-uuid");
        endpointsMap.put("canDeleteSupportTicket", "/support/ticket/delete");
        endpointsMap.put("canUpdateSupportTicket", "/support/ticket/update");
        //exchange component
        endpointsMap.put("canGetAllSellOrders", "/exchange/sell/orders/all");
        endpointsMap.put("canGetAllBuyOrders", "/exchange/buy/orders/all");
        endpointsMap.put("canGetBuyOrderById", "/exchange/buy/order/by-id");
        endpointsMap.put("canGetSellOrderById", "/exchange/sell/order/by-id");
        endpointsMap.put("canUpdateSellOrder", "/exchange/sell/order/update");
        endpointsMap.put("canUpdateBuyOrder", "/exchange/buy/order/update");
        //transaction payment
        endpointsMap.put("canGetAllPayments", "/exchange/transaction/payment/all");
        endpointsMap.put("canGetPaymentById", "/exchange/transaction/payment/by-id");
        //messages
        endpointsMap.put("canReadMessages", "/message/all");
        endpointsMap.put("canSendMessages", "/message/add");
        endpointsMap.put("canDeleteMessages", "/message/delete");
        //user payment details
        endpointsMap.put("canGetAllUserTransactionPaymentDetails", "/transaction/payment/detail/all");
        endpointsMap.put("canGetUserTransactionPaymentDetailsById", "/transaction/payment/detail/by-id");
        endpointsMap.put("canUpdateUserTransactionPaymentDetails", "/transaction/payment/detail/update");

        // Containment, not prefix or exact match: /api/v1/admin/ip/list and any longer URI
        // containing /ip/list both map to canViewIps.
        return endpointsMap.entrySet().stream()
                .filter(__ -> endpointPath.contains(__.getValue())) // Endpoint is represented by value mapped to permission key
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse("null");
    }

    /**
     * Same containment test that the stream in getRequiredPermission applies inline; true when
     * endpoint occurs anywhere in endpointPath.
     */
    public boolean checkEndpoint(String endpointPath, String endpoint) {
        // Check if the requested endpoint is present in the endpointPath or not
        return endpointPath.contains(endpoint);
    }

    /**
     * Returns the value of the first permission whose name equals requiredPermission exactly.
     * Later entries with the same name are ignored, and no match yields false. Example:
     * [canGetAllKyc=false, canGetAllKyc=true] gives false.
     */
    private boolean checkPermission(List<Permissions> permissions, String requiredPermission) {
        // Use stream API to check if user has required permission
        return permissions.stream()
                .filter(permission -> permission.getPermissionName().equals(requiredPermission))
                .map(Permissions::isPermissionValue)
                .findFirst()
                .orElse(false);
    }
}
