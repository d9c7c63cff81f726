/*
 * Signs a request by SHA-256 hashing the string form of a map holding both keys, the body, a
 * 5-digit random nonce and the Unix time in seconds, then returns that map with the hex signature
 * added.
 */
package com.dornelia.yuniapiclientsdk.utils;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.DigestAlgorithm;
import cn.hutool.crypto.digest.Digester;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名工具
 */
public class SignUtil {
    public static Map<String, String> genSign(String accessKey, String secretKey, String body) {
        HashMap<String, String> authMap = new HashMap<>();
        authMap.put("accessKey", accessKey);
        authMap.put("secretKey", secretKey);
        authMap.put("body", body);
        authMap.put("nonce", RandomUtil.randomNumbers(5));
        authMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        Digester sha256 = new Digester(DigestAlgorithm.SHA256);
        // The input is HashMap.toString(), so the entry order follows the map's hashing, and a
        // verifier must build the same string.
        String sign = sha256.digestHex(authMap.toString()); // 生成签名

        authMap.put("sign", sign);
        return authMap; // 返回包含完整参数的 Map
    }

}
