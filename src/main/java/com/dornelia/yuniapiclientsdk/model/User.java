/*
 * Carries one username; Lombok @Data generates its accessors, equals and toString.
 */
package com.dornelia.yuniapiclientsdk.model;

import lombok.Data;

/**
 * 用户
 */
@Data
public class User {
    private String username;
}
