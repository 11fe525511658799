/*
 * Loads and registers users through the mapper. Lookups return the stored entity or, for Spring
 * Security, a UserDetails whose authorities come from the comma-separated roles column.
 * Registration stores a hashed password.
 */
package com.yd.auth.core.service.impl;

import com.yd.auth.core.mapper.UserMapper;
import com.yd.auth.core.service.UserService;
import com.yd.user.service.entity.User;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * 用户服务实现
 */
@Service
public class UserServiceImpl implements UserService
{
    @Autowired
    private UserMapper userMapper;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Override
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException
    {
        User user = findByUsername(username);
        if (user == null)
        {
            throw new UsernameNotFoundException("用户不存在: " + username);
        }
        // A roles value of "ROLE_USER,ROLE_ADMIN" becomes two authorities in that order.
        return new org.springframework.security.core.userdetails.User(user.getUsername(), user.getPassword(),
                AuthorityUtils.commaSeparatedStringToAuthorityList(user.getRoles()));
    }

    @Override
    public User findByUsername(String username)
    {
        return userMapper.selectByUsername(username);
    }

    @Override
    public User register(User user)
    {
        // Rejects a username that already exists; the controller maps this exception to 400.
        if (findByUsername(user.getUsername()) != null)
        {
            throw new IllegalArgumentException("用户名已存在");
        }
        // Hashes the password in place, so the returned object holds the encoded value rather than
        // the submitted one.
        user.setPassword(passwordEncoder.encode(user.getPassword()));
        userMapper.insert(user);
        return user;
    }
}
