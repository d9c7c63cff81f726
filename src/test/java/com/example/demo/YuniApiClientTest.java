/*
 * Launches the gateway stub as a child Java process once for the whole class, then drives the
 * Spring-injected client against it: its configured keys, the name echo, signature rejection,
 * wallpaper types and connection failure. The static gateway process is shared by every test. The
 * failure test kills it and restarts it in finally, so tests that run after it still reach a live
 * gateway.
 */
package com.example.demo;

import com.dornelia.yuniapiclientsdk.client.YuniApiClient;
import com.dornelia.yuniapiclientsdk.model.User;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
class YuniApiClientTest {
    /**
     * These are the gateway's error bodies. signatureIsVerified rules them out as a valid quote
     * and expects the refusal back for a wrong key.
     */
    private static final String REFUSED = "无权限：签名校验失败";
    private static final String NOT_FOUND = "接口不存在";
    private static Process gateway;

    @Autowired
    private YuniApiClient client;

    @BeforeAll
    static void startGateway() throws Exception {
        // The access and secret keys passed here must match the bean's configured keys asserted
        // below, or every signed call would be refused.
        gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/YuniApiGateway.java", "yuni-ak", "yuni-sk").start();
        // readLine blocks until the child prints its first line, and the stub prints it only after
        // server.start(), so the port is listening before any test runs.
        gateway.inputReader().readLine(); // 等替身启动
    }

    @AfterAll
    static void stopGateway() {
        gateway.destroy();
    }

    @Test
    void clientBeanCarriesTheKeys() {
        assertEquals("yuni-ak", client.getAccessKey());
        assertEquals("yuni-sk", client.getSecretKey());
    }

    @Test
    void getNameByPost2AnswersTheUsername() {
        User user = new User();
        user.setUsername("dornelia");
        assertEquals("POST 你的名字是：dornelia", client.getNameByPost2(user));
    }

    @Test
    void signatureIsVerified() {
        String quote = client.getSnarkyQuotes();
        assertFalse(quote.isBlank() || quote.equals(REFUSED) || quote.equals(NOT_FOUND));
        // A client built with the wrong secret key produces a signature that does not match. The
        // 403 body then comes back as the return value, not as an exception.
        assertEquals(REFUSED, new YuniApiClient("yuni-ak", "wrong").getSnarkyQuotes());
    }

    @Test
    void getWallPaperAnswersForTheType() {
        assertTrue(client.getWallPaper().contains("\"lx\":\"fengjing\""));
        assertTrue(client.getWallPaper("dongman").contains("\"lx\":\"dongman\""));
        // An empty type gives this message instead of wallpaper JSON.
        assertEquals("类型不能为空,请使用无需类型的接口", client.getWallPaper(""));
    }

    @Test
    void unreachableGatewayKeepsTheCause() throws Exception {
        gateway.destroy();
        // Waiting for the process to exit makes sure the port is closed before the calls, so each
        // one fails to connect instead of racing the shutdown.
        gateway.waitFor();
        try {
            for (Executable call : new Executable[]{() -> client.getNameByPost2(new User()), client::getSnarkyQuotes, client::getWallPaper, () -> client.getWallPaper("dongman")}) {
                // Each of the four calls must fail with a RuntimeException that wraps the
                // underlying connection error as its cause.
                assertNotNull(assertThrows(RuntimeException.class, call).getCause());
            }
        } finally {
            startGateway();
        }
    }
}
