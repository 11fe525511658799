/*
 * MyBatis mapper over the sys_user table that finds one user by username and inserts new rows,
 * binding each #{} value as a statement parameter.
 */
package com.yd.auth.core.mapper;

import com.yd.user.service.entity.User;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

/**
 * 用户数据访问
 */
public interface UserMapper
{
    /**
     * Returns null when no row matches, which callers treat as an unknown user.
     */
    @Select("SELECT * FROM sys_user WHERE username = #{username}")
    User selectByUsername(String username);

    @Insert("INSERT INTO sys_user (username, password, roles) VALUES (#{username}, #{password}, #{roles})")
    int insert(User user);
}
