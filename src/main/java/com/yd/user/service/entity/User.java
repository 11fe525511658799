/*
 * Plain user entity shared by the JSON API and the sys_user mapper, holding the roles as one
 * comma-separated string.
 */
package com.yd.user.service.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户实体
 */
public class User
{
    private String username;

    /**
     * Jackson reads the password from request bodies but leaves it out of responses.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String password;

    private String roles;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getRoles()
    {
        return roles;
    }

    public void setRoles(String roles)
    {
        this.roles = roles;
    }
}
