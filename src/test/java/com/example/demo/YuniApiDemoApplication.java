/*
 * Starts the Spring application context, takes the YuniApiClient bean from it and prints the
 * answer of each client call in turn. It ends with an empty wallpaper type to show the message
 * given for a blank type.
 */
package com.example.demo;

import com.dornelia.yuniapiclientsdk.client.YuniApiClient;
import com.dornelia.yuniapiclientsdk.model.User;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例：调用方的应用，注入 YuniApiClient 并调用每个接口
 */
@SpringBootApplication
public class YuniApiDemoApplication {

    public static void main(String[] args) {
        YuniApiClient client = SpringApplication.run(YuniApiDemoApplication.class, args).getBean(YuniApiClient.class);
        User user = new User();
        user.setUsername("dornelia");
        System.out.println(client.getNameByPost2(user));
        System.out.println(client.getSnarkyQuotes());
        System.out.println(client.getWallPaper());
        System.out.println(client.getWallPaper("dongman"));
        System.out.println(client.getWallPaper(""));
    }
}
