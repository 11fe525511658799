package com.yd.auth.core.service;

import com.yd.user.service.entity.User;

import java.util.Map;

import org.springframework.security.core.Authentication;

/**
 * 认证服务接口
 */
public interface AuthService
{
    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     * @return JWT令牌
     */
    Map<String, String> login(String username, String password);

    /**
     * 刷新令牌
     *
     * @param refreshToken 刷新令牌
     * @return 新的JWT令牌
     */
    Map<String, String> refreshToken(String refreshToken);

    /**
     * 验证令牌
     *
     * @param token JWT令牌
     * @return 验证结果
     */
    Authentication validateToken(String token);

    /**
     * 注册新用户
     *
     * @param user 用户信息
     * @return 注册结果
     */
    User register(User user);
}
