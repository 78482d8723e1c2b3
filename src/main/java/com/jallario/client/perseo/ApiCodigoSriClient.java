/*
 * Fetches the tiposIvas list from Perseo by POSTing a body built from the API key with no payload,
 * decoding the reply as TipoIvaResponse; 4xx and 5xx replies become an ApiException through
 * WebClientErrorHandler.
 */
package com.jallario.client.perseo;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.client.util.ApiRequestBuilder;
import com.jallario.config.properties.WebClientPerseoProperties;
import com.jallario.data.Perseo.tiposIva.TipoIvaResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

/**
 * Cliente para obtener códigos SRI desde la API de Perseo.
 */
@Service
@RequiredArgsConstructor
public class ApiCodigoSriClient {

    private final WebClient webClient;
    private final WebClientPerseoProperties perseoProps;
    private final ObjectMapper objectMapper;

    public Mono<TipoIvaResponse> obtenerTiposDeIva() {
        // With a null payload the body is whatever withApiKey builds from the key alone; it is
        // built eagerly, while the POST waits for subscription.
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), null, objectMapper);

        return webClient.post()
                .uri(perseoProps.getTiposIvas())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getTiposIvas())
                )
                .bodyToMono(TipoIvaResponse.class);
    }
}
