package com.yd.auth.core.service;

import com.yd.user.service.entity.User;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 用户服务接口
 * 继承Spring Security的UserDetailsService以支持认证
 */
public interface UserService extends UserDetailsService
{
    /**
     * 根据用户名加载用户详情
     *
     * @param username 用户名
     * @return 用户详情
     * @throws UsernameNotFoundException 用户名不存在异常
     */
    @Override
    UserDetails loadUserByUsername(String username) throws UsernameNotFoundException;

    /**
     * 根据用户名查找用户
     *
     * @param username 用户名
     * @return 用户实体
     */
    User findByUsername(String username);

    /**
     * 注册新用户
     *
     * @param user 用户实体
     * @return 注册后的用户实体
     */
    User register(User user);
}
