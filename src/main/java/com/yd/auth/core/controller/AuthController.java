/*
 * Exposes the authentication service over HTTP under /auth. Registration, login, token refresh and
 * token validation each delegate straight to AuthService, and the two exception handlers turn
 * service failures into plain-text error bodies.
 */
package com.yd.auth.core.controller;

import com.yd.auth.core.service.AuthService;
import com.yd.user.service.entity.User;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.*;

/**
 * 认证接口
 */
@RestController
@RequestMapping("/auth")
public class AuthController
{
    @Autowired
    private AuthService authService;

    @PostMapping("/register")
    public User register(@RequestBody User user)
    {
        return authService.register(user);
    }

    /**
     * Reads the credentials from a JSON object; a missing key is passed on as null rather than
     * rejected here.
     */
    @PostMapping("/login")
    public Map<String, String> login(@RequestBody Map<String, String> body)
    {
        return authService.login(body.get("username"), body.get("password"));
    }

    @PostMapping("/refresh")
    public Map<String, String> refresh(@RequestBody Map<String, String> body)
    {
        return authService.refreshToken(body.get("refresh_token"));
    }

    @GetMapping("/validate")
    public Authentication validate(@RequestParam String token)
    {
        return authService.validateToken(token);
    }

    /**
     * Catches AuthenticationException and its subclasses, such as the UsernameNotFoundException
     * and BadCredentialsException raised during login, and answers 401 with the message.
     */
    @ExceptionHandler
    @ResponseStatus(HttpStatus.UNAUTHORIZED)
    public String unauthorized(AuthenticationException e)
    {
        return e.getMessage();
    }

    /**
     * A duplicate registration raises IllegalArgumentException, which lands here as 400.
     */
    @ExceptionHandler
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public String badRequest(IllegalArgumentException e)
    {
        return e.getMessage();
    }
}
