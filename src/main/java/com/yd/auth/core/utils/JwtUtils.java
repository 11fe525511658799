/*
 * Creates and reads HMAC-SHA256-signed JWTs whose subject is the username and whose roles claim
 * lists authority names, using a secret and two lifetimes from configuration.
 */
package com.yd.auth.core.utils;

import java.time.Instant;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

/**
 * JWT工具类
 */
@Component
public class JwtUtils
{
    @Value("${jwt.secret}")
    private String secret;

    /**
     * Both lifetimes are in milliseconds, since they feed Instant.plusMillis.
     */
    @Value("${jwt.expiration}")
    private long expiration;

    @Value("${jwt.refresh-expiration}")
    private long refreshExpiration;

    public String generateToken(String username, List<String> roles, boolean refresh)
    {
        return JWT.create().withSubject(username).withClaim("roles", roles)
                .withExpiresAt(Instant.now().plusMillis(refresh ? refreshExpiration : expiration))
                .sign(Algorithm.HMAC256(secret));
    }

    public boolean validateToken(String token)
    {
        try
        {
            // verify checks the signature and expiry. A malformed string also throws a
            // JWTVerificationException subtype, so every such failure returns false.
            JWT.require(Algorithm.HMAC256(secret)).build().verify(token);
            return true;
        }
        catch (JWTVerificationException e)
        {
            return false;
        }
    }

    public String getUsernameFromToken(String token)
    {
        // decode only parses the token and does not check its signature or expiry.
        return JWT.decode(token).getSubject();
    }

    public List<String> getRolesFromToken(String token)
    {
        return JWT.decode(token).getClaim("roles").asList(String.class);
    }
}
