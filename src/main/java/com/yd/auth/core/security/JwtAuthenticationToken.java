/*
 * Carries a JWT through Spring Security in two states. The one-argument constructor wraps a raw
 * token as unauthenticated credentials, and the two-argument constructor builds the authenticated
 * result with a principal and authorities.
 */
package com.yd.auth.core.security;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;

/**
 * JWT认证令牌
 */
public class JwtAuthenticationToken extends AbstractAuthenticationToken
{
    private final Object principal;

    private final String token;

    public JwtAuthenticationToken(String token)
    {
        // No authorities yet, and the authenticated flag stays false in this form.
        super(null);
        this.principal = null;
        this.token = token;
    }

    public JwtAuthenticationToken(Object principal, Collection<? extends GrantedAuthority> authorities)
    {
        super(authorities);
        this.principal = principal;
        this.token = null;
        setAuthenticated(true);
    }

    @Override
    public Object getCredentials()
    {
        return token;
    }

    @Override
    public Object getPrincipal()
    {
        return principal;
    }
}
