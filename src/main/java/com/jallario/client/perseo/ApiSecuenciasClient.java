/*
 * Retrieves SecuenciasResponse data from Perseo by POSTing a body built from the API key with a
 * null payload to the configured secuencias URL.
 */
package com.jallario.client.perseo;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.client.util.ApiRequestBuilder;
import com.jallario.config.properties.WebClientPerseoProperties;
import com.jallario.data.Perseo.secuencias.SecuenciasResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class ApiSecuenciasClient {

    private final WebClient webClient;
    private final WebClientPerseoProperties perseoProps;
    private final ObjectMapper objectMapper;

    public Mono<SecuenciasResponse> obtenerSecuenciasApi() {
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), null, objectMapper);

        // No request is sent until the Mono is subscribed; a 4xx or 5xx reply then fails it with
        // an ApiException whose endpoint is the same secuencias URL and whose body is the raw
        // error text.
        return webClient.post()
                .uri(perseoProps.getSecuenciasUrl())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getSecuenciasUrl())
                )
                .bodyToMono(SecuenciasResponse.class);
    }
}
