/*
 * Boots the Spring application, and component scanning covers both com.calrenor and com.kcloud, so
 * beans from either package are wired together.
 */
package com.calrenor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 服务启动类：扫描 com.calrenor 以及 stubs 中外部系统替身所在的 com.kcloud
 */
@SpringBootApplication(scanBasePackages = {"com.calrenor", "com.kcloud"})
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
