/*
 * Covers login through the token API, reading the current JWT's claims and roles, and extracting a
 * raw token's ID.
 */
package com.jallario.auth.service;

import com.jallario.data.DTO.auth.AuthLoginRequest;
import com.jallario.data.DTO.auth.AuthTokenResponse;

import reactor.core.publisher.Mono;

public interface AutenticationService {
    Mono<AuthTokenResponse> login(AuthLoginRequest authRequest);

    String getMyParameter(String param);

    Boolean hasRole(String role);

    String extractJtiFromToken(String token);
}
