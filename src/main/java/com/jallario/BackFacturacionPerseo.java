/*
 * Starts the Spring Boot application and exposes one shared RestTemplate bean; the class
 * annotations turn on async execution, scheduling and Spring caching, which the @Cacheable methods
 * in the cache services need in order to take effect.
 */
package com.jallario;

import java.util.TimeZone;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.client.RestTemplate;

@RequiredArgsConstructor
@EnableAsync
@SpringBootApplication
@EnableScheduling
@EnableCaching
@Slf4j
public class BackFacturacionPerseo {

    public static void main(String[] args) {
        // Set before the context starts so that beans created at startup already see this default
        // zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Guayaquil"));
        SpringApplication.run(BackFacturacionPerseo.class, args);
    }

    @Bean    
    RestTemplate restTemplate(){
        return new RestTemplate();
    }
}
