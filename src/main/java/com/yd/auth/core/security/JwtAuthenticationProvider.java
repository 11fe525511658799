/*
 * Authenticates JWTs for the blocking provider chain. It validates the token, loads `UserDetails`
 * for the username inside it, and takes the granted authorities from the token's roles. It returns
 * an authenticated `JwtAuthenticationToken` whose principal is the loaded `UserDetails`. Every
 * failure reaches the caller as a `BadCredentialsException`, including an invalid token and any
 * error from user lookup.
 */
package com.yd.auth.core.security;

import com.yd.auth.core.utils.JwtUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Component;

/**
 * JWT认证提供者
 */
@Component
public class JwtAuthenticationProvider implements AuthenticationProvider
{
    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private UserDetailsService userDetailsService;

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException
    {
        // 从认证信息中获取token
        String token = (String) authentication.getCredentials();

        try
        {
            // 验证token是否有效
            if (!jwtUtils.validateToken(token))
            {
                // The catch below intercepts this exception and wraps it. Callers therefore see
                // the message `认证失败` with this exception as its cause.
                throw new BadCredentialsException("无效的令牌");
            }

            // 从token中获取用户名
            String username = jwtUtils.getUsernameFromToken(token);

            // 加载用户信息
            UserDetails userDetails = userDetailsService.loadUserByUsername(username);

            // 从token中获取权限
            List<String> roles = jwtUtils.getRolesFromToken(token);
            // Authorities are built from the roles stored in the token, not from
            // `userDetails.getAuthorities()`. The loaded user only supplies the principal.
            List<GrantedAuthority> authorities = new ArrayList<>();
            for (String role : roles)
            {
                authorities.add(new SimpleGrantedAuthority(role));
            }

            // 创建认证成功的令牌
            JwtAuthenticationToken authenticatedToken = new JwtAuthenticationToken(userDetails, authorities);
            // Copies the original request details onto the new token so they are not lost.
            authenticatedToken.setDetails(authentication.getDetails());

            return authenticatedToken;
        }
        catch (Exception e)
        {
            // Wraps every exception, whether from the token parser or from `loadUserByUsername`,
            // so callers need to handle only one exception type.
            throw new BadCredentialsException("认证失败", e);
        }
    }

    @Override
    public boolean supports(Class<?> authentication)
    {
        // The provider manager calls this to pick a provider. It accepts `JwtAuthenticationToken`
        // and its subclasses and declines every other authentication type.
        return JwtAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
