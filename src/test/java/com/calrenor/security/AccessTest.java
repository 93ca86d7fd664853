package com.calrenor.security;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calrenor.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;

@ServiceTest
class AccessTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void requestWithoutSignedInUserIsRefused() throws Exception {
        mockMvc.perform(get("/no-such-page")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/no-such-page").header("Authorization", "Bearer nobody")).andExpect(status().isUnauthorized());
    }

    @Test
    void signedInRequestPasses() throws Exception {
        mockMvc.perform(get("/no-such-page").header("Authorization", "Bearer admin")).andExpect(status().isNotFound());
    }
}
