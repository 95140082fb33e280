/*
 * Registers two Spring MVC interceptors that run before admin controllers: the IP allow-list check
 * first (order 1), then the per-user permission check (order 2). A preHandle that throws stops the
 * chain, so a request from an unlisted address never reaches the permission check.
 */
package com.zenteto.Zenteto_Api.etc.configs;

import com.zenteto.Zenteto_Api.admin.features.permissions.repositories.AdminPermissionRepository;
import com.zenteto.Zenteto_Api.admin.features.permissions.services.AdminAllowedIpAddressService;
import com.zenteto.Zenteto_Api.authentication.services.AuthenticationService;
import com.zenteto.Zenteto_Api.interceptors.AdminRequestInterceptor;
import com.zenteto.Zenteto_Api.interceptors.PermissionCheckInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private AdminAllowedIpAddressService adminAllowedIpAddressService;

    @Autowired
    private AuthenticationService authenticationService;

    @Autowired
    private AdminPermissionRepository adminPermissionRepository;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The admin authenticate endpoint is IP-checked here but is not in the permission
        // interceptor's patterns, so logging in needs no userId header or stored permission.
        registry.addInterceptor(new AdminRequestInterceptor(adminAllowedIpAddressService, authenticationService))
                .order(1)
                .addPathPatterns("/api/v1/admin/**", "/api/v1/auth/authenticate/admin");

        registry.addInterceptor(new PermissionCheckInterceptor(adminPermissionRepository))
                .order(2)
                .addPathPatterns("/api/v1/admin/**");
    }
}
