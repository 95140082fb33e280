/*
 * Rejects any request whose client address is not in the stored admin allow-list. It resolves the
 * caller's IP through AuthenticationService and compares it with every allowed entry. The list is
 * loaded on each call, so additions or removals take effect on the next request; passing requests
 * continue with true.
 */
package com.zenteto.Zenteto_Api.interceptors;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminAllowedIpAddress;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.AdminAllowedIpAddressService;
import com.zenteto.Zenteto_Api.authentication.services.AuthenticationService;
import com.zenteto.Zenteto_Api.exceptions.exceptions.InterceptorException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.web.servlet.HandlerInterceptor;

@Slf4j
@RequiredArgsConstructor
public class AdminRequestInterceptor implements HandlerInterceptor {

    private final AdminAllowedIpAddressService adminAllowedIpAddressService;
    private final AuthenticationService authenticationService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String ipAddress= authenticationService.getClientIp(request);
        log.info("starting admin interceptor");
        List<String> allowedHosts = adminAllowedIpAddressService.getAllAllowedIpAddresses().stream()
                .map(AdminAllowedIpAddress::getIpAddress)
                .toList();
        // Exact string equality only, with no ranges, masks or prefixes, so an entry must match
        // getClientIp's output character for character; an empty allow-list rejects every request.
        boolean allowed = allowedHosts.stream().anyMatch(ip -> ip.equals(ipAddress));
        if (!allowed) {
            throw new InterceptorException("You're not allowed to make a request rom this ip address");
        }
        return true;
    }
}
