/*
 * Exposes one WebClient bean built from the builder Spring Boot supplies, with no further settings
 * added here.
 */
package com.jallario.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.reactive.function.client.WebClient;

@Configuration
public class WebClientConfig {

    @Bean
    WebClient webClient(WebClient.Builder builder) {
        return builder.build();
    }
}
