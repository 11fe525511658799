/*
 * Authenticates JWTs reactively. Only a `JwtAuthenticationToken` is handled: its string credential
 * is checked through `JwtUtils`, and then the username and roles are read from the same token.
 * These build a new authenticated token that keeps the caller's details. An invalid token or any
 * other authentication type gives an empty `Mono`, and exceptions become an error signal.
 */
package com.yd.auth.core.security;

import com.yd.auth.core.utils.JwtUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * JWT响应式认证管理器
 * 基于JwtUtils的ReactiveAuthenticationManager实现
 */
@Component
public class DummyAuthenticationManager implements ReactiveAuthenticationManager {
    @Autowired
    private JwtUtils jwtUtils;

    @Override
    public Mono<Authentication> authenticate(Authentication authentication) {
        // Any other authentication type skips straight to the empty result below.
        if (authentication instanceof JwtAuthenticationToken) {
            String token = (String) authentication.getCredentials();
            
            try {
                // 验证令牌
                if (isValidToken(token)) {
                    // 获取用户名和权限
                    String username = extractUsernameFromToken(token);
                    List<GrantedAuthority> authorities = extractAuthoritiesFromToken(token);
                    
                    // 创建已认证的令牌
                    JwtAuthenticationToken authenticatedToken = new JwtAuthenticationToken(username, authorities);
                    // Carries the incoming request details over, because the new token is built
                    // from scratch and would otherwise lose them.
                    authenticatedToken.setDetails(authentication.getDetails());
                    
                    return Mono.just(authenticatedToken);
                }
            } catch (Exception e) {
                // Failures from `JwtUtils` are emitted as an `onError` signal rather than thrown,
                // so reactive subscribers receive them in the stream.
                return Mono.error(e);
            }
        }
        // This is reached both for non-JWT input and for a token that fails validation, so neither
        // case raises an error.
        return Mono.empty();
    }
    
    private boolean isValidToken(String token) {
        return jwtUtils.validateToken(token);
    }
    
    private String extractUsernameFromToken(String token) {
        return jwtUtils.getUsernameFromToken(token);
    }
    
    /**
     * Each role string becomes an authority unchanged, with no prefix added. For example, roles
     * `["ADMIN","USER"]` give two authorities named `ADMIN` and `USER`, and an empty role list
     * gives none.
     */
    private List<GrantedAuthority> extractAuthoritiesFromToken(String token) {
        List<GrantedAuthority> authorities = new ArrayList<>();
        for (String role : jwtUtils.getRolesFromToken(token)) {
            authorities.add(new SimpleGrantedAuthority(role));
        }
        return authorities;
    }
}
