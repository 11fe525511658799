/*
 * Drives the auth endpoints end to end through MockMvc, with configuration loaded under the name
 * bootstrap. Each test registers and logs in its own user through the login helper. It then checks
 * refresh and validation over HTTP, or authenticates a token directly with the reactive
 * DummyAuthenticationManager.
 */
package com.yd.auth.core;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.jayway.jsonpath.JsonPath;
import com.yd.auth.core.security.DummyAuthenticationManager;
import com.yd.auth.core.security.JwtAuthenticationToken;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 认证服务测试
 */
@SpringBootTest(properties = "spring.config.name=bootstrap")
@AutoConfigureMockMvc
class AuthApplicationTests
{
    @Autowired
    private MockMvc mvc;

    @Autowired
    private DummyAuthenticationManager authenticationManager;

    /**
     * Posts JSON, asserts the status and returns the response body as a string.
     */
    private String send(String path, String json, int status) throws Exception
    {
        return mvc.perform(post(path).contentType("application/json").content(json)).andExpect(status().is(status))
                .andReturn().getResponse().getContentAsString();
    }

    private String login(String name) throws Exception
    {
        String user = "{\"username\":\"" + name + "\",\"password\":\"pw\",\"roles\":\"ROLE_USER,ROLE_ADMIN\"}";
        send("/auth/register", user, 200);
        // A second registration of the same name must fail with 400. Each test uses a distinct
        // name, so the two tests do not collide.
        send("/auth/register", user, 400);
        // Replacing pw changes only the password here, since the names used contain no pw.
        send("/auth/login", user.replace("pw", "x"), 401);
        return send("/auth/login", user, 200);
    }

    @Test
    void loginRefreshAndValidate() throws Exception
    {
        String refresh = JsonPath.read(login("ann"), "$.refresh_token");
        // A malformed refresh token must be rejected with 401.
        send("/auth/refresh", "{\"refresh_token\":\"x\"}", 401);
        String token = JsonPath.read(send("/auth/refresh", "{\"refresh_token\":\"" + refresh + "\"}", 200),
                "$.access_token");
        mvc.perform(get("/auth/validate?token=" + token)).andExpect(jsonPath("$.name").value("ann"))
                .andExpect(jsonPath("$.authorities[1].authority").value("ROLE_USER"));
        // Appending a character breaks the signature, so validation must answer 401.
        mvc.perform(get("/auth/validate?token=" + token + "x")).andExpect(status().isUnauthorized());
    }

    @Test
    void reactiveAuthenticate() throws Exception
    {
        String token = JsonPath.read(login("bob"), "$.access_token");
        var auth = authenticationManager.authenticate(new JwtAuthenticationToken(token)).block();
        assertEquals("bob", auth.getName());
        assertEquals("[ROLE_ADMIN, ROLE_USER]", auth.getAuthorities().toString());
        // An unparseable token is expected to yield an empty result, which block turns into null.
        assertNull(authenticationManager.authenticate(new JwtAuthenticationToken("x")).block());
    }
}
