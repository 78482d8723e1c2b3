/*
 * Reads the formasPagoEmpresa and formasPagoSri catalogues from Perseo, each through a POST whose
 * body is built from the API key with a null payload. Both methods share one flow: the URL comes
 * from WebClientPerseoProperties, 4xx and 5xx replies are turned into an ApiException by
 * WebClientErrorHandler with the raw text body, and any other reply is decoded into the method's
 * response type.
 */
package com.jallario.client.perseo;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.client.util.ApiRequestBuilder;
import com.jallario.config.properties.WebClientPerseoProperties;
import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresaResponse;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSriResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class ApiFormasPagoClient {

    private final WebClient webClient;
    private final WebClientPerseoProperties perseoProps;
    private final ObjectMapper objectMapper;

    public Mono<FormasPagoEmpresaResponse> obtenerFormasPagoEmpresaApi() {
        // The body is rebuilt on every call, before subscription; nothing is cached between calls.
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), null, objectMapper);

        return webClient.post()
                .uri(perseoProps.getFormasPagoEmpresa())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getFormasPagoEmpresa())
                )
                .bodyToMono(FormasPagoEmpresaResponse.class);
    }

    public Mono<FormasPagoSriResponse> obtenerFormasPagoSriApi() {
        // Same shape as the empresa call; only the URL, the error endpoint and the decoded type
        // differ.
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), null, objectMapper);

        return webClient.post()
                .uri(perseoProps.getFormasPagoSri())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getFormasPagoSri())
                )
                .bodyToMono(FormasPagoSriResponse.class);
    }
}
