/*
 * Sends signed HTTP requests to a local gateway. Each public method picks a payload and calls
 * getHeaderMap, which signs that payload through SignUtil and turns the result into auth headers.
 * The method then executes the request, prints the status code and returns the raw body. The two
 * keys set by the constructor are shared by every call. Failures during execution are rethrown
 * unchecked.
 */
package com.dornelia.yuniapiclientsdk.client;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONUtil;

import com.dornelia.yuniapiclientsdk.model.User;
import com.dornelia.yuniapiclientsdk.utils.SignUtil;

import lombok.Data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * 调用接口
 */
@Data
public class YuniApiClient {
    /**
     * Each endpoint path is appended to this fixed base address.
     */
    private static final String GATEWAY_URL = "http://localhost:8090";

    private String accessKey;
    private String secretKey;

    /**
     * The same JSON string is both the request body and the signed payload, so the signature
     * covers exactly what is posted.
     */
    public String getNameByPost2(User user) {
        String userJson = JSONUtil.toJsonStr(user);
        // 请求头
        HashMap<String, String> headers = getHeaderMap(accessKey, secretKey, userJson);
        HttpResponse response = null;
        try {
            response = HttpRequest.post(GATEWAY_URL + "/api/name/postTest2")
                    .addHeaders(headers)
                    .body(userJson)
                    .execute();
        } catch (Exception e) {
            // The response stays null only on this path, so the status print below always has a
            // response.
            throw new RuntimeException(e);

        }
        System.out.println(response.getStatus());
        return response.body();
    }

    /**
     * GET requests carry no body, so a random 4-character string is signed instead and sent in the
     * body header.
     */
    public String getSnarkyQuotes() {
        String body = RandomUtil.randomString(4);
        // 请求头
        HashMap<String, String> headers = getHeaderMap(accessKey, secretKey, body);
        HttpResponse response = null;
        try {
            response = HttpRequest.get(GATEWAY_URL + "/api/name/getSnarkyQuotes")
                    .addHeaders(headers).execute();


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(response.getStatus());
        return response.body();
    }


    public String getWallPaper() {
        String originUrl = "/api/name/getWallPaper";
        String body = RandomUtil.randomString(4);
        // 请求头
        HashMap<String, String> headers = getHeaderMap(accessKey, secretKey, body);
        HttpResponse response = null;
        try {
            response = HttpRequest.get(GATEWAY_URL + originUrl)
                    .addHeaders(headers).execute();


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(response.getStatus());
        return response.body();
    }

    public String getWallPaper(String lx) {
        // A null or empty type returns this message as the result and makes no request, so callers
        // get text here rather than an exception.
        if (StringUtils.isEmpty(lx)) return "类型不能为空,请使用无需类型的接口";
        // The type is encoded as UTF-8 so spaces or non-ASCII characters form a valid query value;
        // for example, "a b" becomes a+b.
        String originUrl = "/api/name/getWallPaper?lx=" + URLEncoder.encode(lx, StandardCharsets.UTF_8);
        String body = RandomUtil.randomString(4);
        // 请求头
        HashMap<String, String> headers = getHeaderMap(accessKey, secretKey, body);
        HttpResponse response = null;
        try {
            response = HttpRequest.get(GATEWAY_URL + originUrl)
                    .addHeaders(headers).execute();


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println(response.getStatus());
        return response.body();
    }


    /**
     * The nonce, timestamp and sign are copied from the map the signature was computed over, so
     * they match. The secret key is hashed into the signature but never added as a header.
     */
    private static HashMap<String, String> getHeaderMap(String accessKey, String secretKey, String body) {
        Map<String, String> authMap = SignUtil.genSign(accessKey, secretKey, body);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("accessKey", accessKey);
        headers.put("nonce", authMap.get("nonce"));
        headers.put("timestamp", authMap.get("timestamp"));
        headers.put("sign", authMap.get("sign"));
        try {
            // The signed payload is URL-encoded because header values cannot carry raw non-ASCII
            // JSON.
            headers.put("body", URLEncoder.encode(body, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return headers;
    }


    public YuniApiClient(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }


}
