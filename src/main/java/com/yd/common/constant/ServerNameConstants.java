/*
 * Holds the service name string for the authentication service.
 */
package com.yd.common.constant;

/**
 * 服务名称常量
 */
public class ServerNameConstants
{
    public static final String ydAuthCore = "yd-auth-core";
}
