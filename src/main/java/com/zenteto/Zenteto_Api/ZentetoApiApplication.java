/*
 * Starts the Spring Boot application; the annotation enables component scanning and
 * auto-configuration from this package down.
 */
package com.zenteto.Zenteto_Api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ZentetoApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(ZentetoApiApplication.class, args);
    }
}
