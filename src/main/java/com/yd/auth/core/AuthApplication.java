/*
 * Starts the authentication service with Spring Boot, registering MyBatis mappers from any
 * `mapper` package under `com.yd` and Feign clients under the auth core package. It also exposes a
 * BCrypt password encoder bean for other components to inject.
 */
package com.yd.auth.core;

import com.yd.common.constant.ServerNameConstants;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * yd-auth-core 用户认证系统-启动类
 */
@SpringBootApplication
@MapperScan("com.yd.**.mapper")
@EnableFeignClients(basePackages = "com.yd.auth.core.**")
public class AuthApplication
{
    public static void main(String[] args)
    {
        // Sets `spring.config.name` to `bootstrap` and takes the application name from
        // `ServerNameConstants.ydAuthCore`, then builds and runs the context.
        new SpringApplicationBuilder(AuthApplication.class)
                .properties("spring.config.name:bootstrap", "config/bootstrap.yml")
                .properties("spring.application.name=" + ServerNameConstants.ydAuthCore).build().run(args);
        // This runs only after `run` returns, so the banner prints once the context has started.
        System.out.println("(♥◠‿◠)ﾉﾞ  yd-auth-core认证服务启动成功   ლ(´ڡ`ლ)ﾞ ");
    }

    @Bean
    public PasswordEncoder passwordEncoder()
    {
        // BCrypt salts each hash, so encoding the same password twice gives different strings.
        // Stored hashes must therefore be checked with `matches`, not compared for equality.
        return new BCryptPasswordEncoder();
    }
}
