package com.example.demo;

import com.dornelia.yuniapiclientsdk.client.YuniApiClient;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class YuniApiClientTest {

    @Autowired
    private YuniApiClient client;

    @Test
    void clientBeanCarriesTheKeys() {
        assertEquals("yuni-ak", client.getAccessKey());
        assertEquals("yuni-sk", client.getSecretKey());
    }
}
