/*
 * Exchanges a username and password for tokens by posting a form-encoded password grant, with the
 * configured client id, to the token URL through the injected WebClient, and maps the JSON reply
 * to AuthTokenResponse. A 4xx or 5xx status is handed to WebClientErrorHandler together with the
 * token URL, so the returned Mono fails rather than emitting a token.
 */
package com.jallario.client.auth;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.data.DTO.auth.AuthLoginRequest;
import com.jallario.data.DTO.auth.AuthTokenResponse;
import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.client.WebClient;

import lombok.RequiredArgsConstructor;

import reactor.core.publisher.Mono;

/**
 * Cliente del servidor de autenticación (OpenID Connect): obtiene el token con el usuario y la contraseña.
 */
@Service
@RequiredArgsConstructor
public class ApiAuthClient {

    private final WebClient webClient;

    /**
     * Set by field injection after the Lombok constructor runs, since that constructor takes only
     * the final webClient; both values stay null until the bean is initialized.
     */
    @Value("${auth.token-url}")
    private String tokenUrl;

    @Value("${auth.client-id}")
    private String clientId;

    public Mono<AuthTokenResponse> obtenerTokenApi(AuthLoginRequest request) {
        return webClient.post()
                .uri(tokenUrl)
                .contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .body(BodyInserters.fromFormData("grant_type", "password")
                        .with("client_id", clientId)
                        .with("username", request.username())
                        .with("password", request.password()))
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, JsonNode.class, tokenUrl)
                )
                .bodyToMono(AuthTokenResponse.class);
    }
}
