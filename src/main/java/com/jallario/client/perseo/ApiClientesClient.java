/*
 * Calls the Perseo customer endpoints: one method queries customers and the other creates one.
 * Each builds a body with ApiRequestBuilder.withApiKey from the configured key and its payload,
 * POSTs it to a URL taken from WebClientPerseoProperties, and decodes the reply into its response
 * type. 4xx and 5xx replies are routed to WebClientErrorHandler with a String body, so they
 * surface as an ApiException carrying the raw error text.
 */
package com.jallario.client.perseo;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.client.util.ApiRequestBuilder;
import com.jallario.config.properties.WebClientPerseoProperties;
import com.jallario.data.Perseo.clientes.CienteQueryResponse;
import com.jallario.data.Perseo.clientes.ClienteCrateResponse;
import com.jallario.data.Perseo.clientes.crear.ClienteRequestDto;
import com.jallario.data.Perseo.clientes.crear.RequestCreateClientsPerseo;
import com.jallario.data.query.QueryClientesDto;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
@Slf4j
public class ApiClientesClient {

    private final WebClient webClient;
    private final WebClientPerseoProperties perseoProps;
    private final ObjectMapper objectMapper;

    public Mono<CienteQueryResponse> obtenerClienteApi(QueryClientesDto request) {
        // The body map is built at call time, before anyone subscribes; the HTTP request itself is
        // sent only when the returned Mono is subscribed.
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), request, objectMapper);

        log.info("client request {}",request);

        // Only 4xx and 5xx statuses go to the error handler; any other status is decoded as
        // CienteQueryResponse.
        return webClient.post()
                .uri(perseoProps.getQueryClientes())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getQueryClientes())
                )
                .bodyToMono(CienteQueryResponse.class);
    }

    public Mono<ClienteCrateResponse> crearClienteApi(ClienteRequestDto request) {

        // The single DTO is wrapped with fromSingleCliente before the key is added, so the logged
        // and sent payload is that wrapper, not the raw request.
        RequestCreateClientsPerseo requestBody = RequestCreateClientsPerseo.fromSingleCliente(request);

        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), requestBody, objectMapper);
        log.info("client create request {}, endpoint {}",requestBody, perseoProps.getCrearCliente());

        return webClient.post()
                .uri(perseoProps.getCrearCliente())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, String.class, perseoProps.getCrearCliente())
                )
                .bodyToMono(ClienteCrateResponse.class);
    }
}
