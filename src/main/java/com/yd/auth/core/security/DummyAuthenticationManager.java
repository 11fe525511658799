package com.yd.auth.core.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.authentication.ReactiveAuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;

import reactor.core.publisher.Mono;

/**
 * 空认证管理器
 * 作为ReactiveAuthenticationManager的占位实现
 */
@Component
public class DummyAuthenticationManager implements ReactiveAuthenticationManager {
    @Override
    public Mono<Authentication> authenticate(Authentication authentication) {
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
                    authenticatedToken.setDetails(authentication.getDetails());
                    
                    return Mono.just(authenticatedToken);
                }
            } catch (Exception e) {
                return Mono.error(e);
            }
        }
        return Mono.empty();
    }
    
    private boolean isValidToken(String token) {
        // 仅检查令牌非空
        return token != null && !token.isEmpty();
    }
    
    private String extractUsernameFromToken(String token) {
        // 返回固定的用户名
        return "test-user";
    }
    
    private List<GrantedAuthority> extractAuthoritiesFromToken(String token) {
        // 返回固定的权限信息
        List<GrantedAuthority> authorities = new ArrayList<>();
        authorities.add(new SimpleGrantedAuthority("ROLE_USER"));
        return authorities;
    }
}
