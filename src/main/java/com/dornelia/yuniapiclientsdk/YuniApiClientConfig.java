/*
 * Binds the yuniapi.client accesskey and secretkey properties and exposes a YuniApiClient bean
 * built from them, so callers can inject a client that already holds its credentials.
 */
package com.dornelia.yuniapiclientsdk;

import com.dornelia.yuniapiclientsdk.client.YuniApiClient;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "yuniapi.client")
@Data
public class YuniApiClientConfig {

    private String accesskey;
    private String secretkey;


    @Bean
    public YuniApiClient yuniApiClient() {
        System.out.println("我在学习");
        // If a property is not set, its field stays null and the client is built with null.
        return new YuniApiClient(accesskey, secretkey);
    }

}
