/*
 * Both token kinds go through buildToken, which stamps a role claim, the email, and issue and
 * expiry times, then signs with an HMAC key decoded from the Base64 secret property;
 * extractUsername verifies that signature and expiry before returning the subject.
 */
package com.zenteto.Zenteto_Api.authentication.services;

import com.zenteto.Zenteto_Api.authentication.entities.User;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.util.Date;
import java.util.Map;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Signs and reads the access and refresh tokens. The subject is the user's email.
 */
@Service
public class JwtService {

    @Value("${application.security.jwt.secret-key}")
    private String secretKey;

    /**
     * In milliseconds, since buildToken adds it to System.currentTimeMillis: 86400000 makes a
     * token last one day.
     */
    @Value("${application.security.jwt.expiration}")
    private long jwtExpiration;

    @Value("${application.security.jwt.refresh-token.expiration}")
    private long refreshExpiration;

    public String generateToken(User user) {
        return buildToken(user, jwtExpiration);
    }

    public String generateRefreshToken(User user) {
        return buildToken(user, refreshExpiration);
    }

    /**
     * A token that is expired, malformed or signed with another key throws a JwtException.
     */
    public String extractUsername(String token) {
        return Jwts.parser().verifyWith(getSignInKey()).build().parseSignedClaims(token).getPayload().getSubject();
    }

    private String buildToken(User user, long expiration) {
        long now = System.currentTimeMillis();
        return Jwts.builder()
                .claims(Map.of("role", user.getRole().name()))
                .subject(user.getEmail())
                .issuedAt(new Date(now))
                .expiration(new Date(now + expiration))
                .signWith(getSignInKey())
                .compact();
    }

    private SecretKey getSignInKey() {
        // The key is rebuilt from the property on every call; Keys.hmacShaKeyFor rejects a decoded
        // secret shorter than 32 bytes, and the key's length decides whether HS256, HS384 or HS512
        // signs the token.
        return Keys.hmacShaKeyFor(Decoders.BASE64.decode(secretKey));
    }
}
