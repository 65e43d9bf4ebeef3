/*
 * Boots the Spring Boot application, whose component scan from this package picks up the
 * controller, services and repositories below.
 */
package com.ellatix;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 服务启动类
 */
@SpringBootApplication
public class EllatixApplication {

    public static void main(String[] args) {
        SpringApplication.run(EllatixApplication.class, args);
    }
}
