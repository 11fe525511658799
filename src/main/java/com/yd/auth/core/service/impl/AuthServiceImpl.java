/*
 * Implements login, refresh and validation on top of the user service and the JWT utilities. Login
 * checks the password hash and issues a pair of tokens. Refresh first runs the given token through
 * validation, then reissues a fresh pair for its principal. Validation is the shared step that
 * turns a token string into an authenticated object.
 */
package com.yd.auth.core.service.impl;

import com.yd.auth.core.security.JwtAuthenticationProvider;
import com.yd.auth.core.security.JwtAuthenticationToken;
import com.yd.auth.core.service.AuthService;
import com.yd.auth.core.service.UserService;
import com.yd.auth.core.utils.JwtUtils;
import com.yd.user.service.entity.User;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 认证服务实现
 */
@Service
public class AuthServiceImpl implements AuthService
{
    @Autowired
    private UserService userService;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private JwtAuthenticationProvider jwtAuthenticationProvider;

    @Override
    public Map<String, String> login(String username, String password)
    {
        // Throws UsernameNotFoundException for an unknown name, so bad names and bad passwords
        // both surface as authentication failures.
        UserDetails user = userService.loadUserByUsername(username);
        if (!passwordEncoder.matches(password, user.getPassword()))
        {
            throw new BadCredentialsException("密码错误");
        }
        return createTokens(user);
    }

    @Override
    public Map<String, String> refreshToken(String refreshToken)
    {
        // The cast assumes the provider puts a UserDetails principal into its result.
        return createTokens((UserDetails) validateToken(refreshToken).getPrincipal());
    }

    @Override
    public Authentication validateToken(String token)
    {
        Authentication authentication = jwtAuthenticationProvider.authenticate(new JwtAuthenticationToken(token));
        ((JwtAuthenticationToken) authentication).eraseCredentials();
        return authentication;
    }

    @Override
    public User register(User user)
    {
        return userService.register(user);
    }

    private Map<String, String> createTokens(UserDetails user)
    {
        // Both tokens carry the same subject and role list, in the user's authority order, and
        // differ only in lifetime.
        List<String> roles = user.getAuthorities().stream().map(GrantedAuthority::getAuthority).toList();
        return Map.of("access_token", jwtUtils.generateToken(user.getUsername(), roles, false),
                "refresh_token", jwtUtils.generateToken(user.getUsername(), roles, true));
    }
}
