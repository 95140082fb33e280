package com.zenteto.Zenteto_Api.interceptors;

import com.zenteto.Zenteto_Api.admin.features.permissions.entities.AdminAllowedIpAddress;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.AdminAllowedIpAddressService;
import com.zenteto.Zenteto_Api.authentication.services.AuthenticationService;
import com.zenteto.Zenteto_Api.exceptions.exceptions.InterceptorException;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;

public class AdminRequestInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AdminRequestInterceptor.class);
    private final AdminAllowedIpAddressService adminAllowedIpAddressService;
    private final AuthenticationService authenticationService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String ipAddress= authenticationService.getClientIp(request);
        log.info("starting admin interceptor");
        List<String> allowedHosts = adminAllowedIpAddressService.getAllAllowedIpAddresses().stream()
                .map(AdminAllowedIpAddress::getIpAddress)
                .toList();
        boolean allowed = allowedHosts.stream().anyMatch(ip -> ip.equals(ipAddress));
        if (!allowed) {
            throw new InterceptorException("You're not allowed to make a request rom this ip address");
        }
        return true;
    }

    public AdminRequestInterceptor(final AdminAllowedIpAddressService adminAllowedIpAddressService, final AuthenticationService authenticationService) {
        this.adminAllowedIpAddressService = adminAllowedIpAddressService;
        this.authenticationService = authenticationService;
    }
}
