package com.jallario;

import java.util.TimeZone;

import lombok.Generated;
import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
public class BackFacturacionPerseo {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(BackFacturacionPerseo.class);

    public static void main(String[] args) {
        TimeZone.setDefault(TimeZone.getTimeZone("America/Guayaquil"));
        SpringApplication.run(BackFacturacionPerseo.class, args);
    }

    @Bean    
    RestTemplate restTemplate(){
        return new RestTemplate();
    }
}
