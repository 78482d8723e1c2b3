/*
 * Implements the authentication contract on top of the external token client and the configured
 * JWT decoder. Login passes the client's result through, turning an API error into a
 * CustomException when its body carries an error_description. The claim and role checks read the
 * Authentication that Spring Security stored in the thread's security context for the current
 * request. They only give answers inside a request authenticated by a JWT; otherwise they return
 * null or false.
 */
package com.jallario.auth.service;

import com.jallario.client.auth.ApiAuthClient;
import com.jallario.data.DTO.auth.AuthLoginRequest;
import com.jallario.data.DTO.auth.AuthTokenResponse;
import com.jallario.exceptions.ApiException;
import com.jallario.exceptions.CustomException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@RequiredArgsConstructor
@Service
@Slf4j
public class AutenticationServiceImpl implements AutenticationService {

  private final JwtDecoder jwtDecoder;
  private final ApiAuthClient apiAuthClient;

  @Override
  public Mono<AuthTokenResponse> login(AuthLoginRequest authRequest) {

    return apiAuthClient.obtenerTokenApi(authRequest)
        .onErrorResume(ApiException.class, ex -> {
          log.error("response en service autenticacion {}", ex.getError());
          Object body = ex.getError().getBody();

          // Only a JSON body is inspected. at() with a JSON pointer yields a missing node for an
          // absent field, asText(null) then returns null, and the original exception is rethrown
          // below.
          if (body instanceof JsonNode jsonNode) {
            String value = jsonNode.at("/error_description").asText(null);
            // The upstream status code is kept, so a 401 from the token API becomes a 401
            // CustomException carrying the upstream message.
            HttpStatus httpStatus = HttpStatus.valueOf(ex.getError().getStatus());

            if (value != null)
              return Mono.error(new CustomException(value, httpStatus));

          }
          return Mono.error(ex); // si no se puede extraer, se relanza la excepción original
        });

  }

  @Override
  public String getMyParameter(String param) {

    log.info("Extrayendo el param: {}", param);
    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

    log.info("auth: {}", authentication);

    log.info("instancia: " + (authentication instanceof JwtAuthenticationToken));

    if (authentication instanceof JwtAuthenticationToken jwtAuthenticationToken) {
      Jwt jwt = jwtAuthenticationToken.getToken();
      log.info("jwt: {}", jwt);

      // Yields null when the token has no claim with this name.
      return jwt.getClaim(param);

    }
    return null;
  }

  @Override
  public Boolean hasRole(String role) {

    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

    // Roles are looked up first in realm_access.roles and then in resource_access.account.roles. A
    // match in either returns true, and anything missing along the way falls through to false.
    if (authentication instanceof JwtAuthenticationToken jwtAuthenticationToken) {

      Jwt jwt = jwtAuthenticationToken.getToken();

      // CLAIM REALM_ACCESS

      Map<String, Object> realmAccess = jwt.getClaim("realm_access");

      if (realmAccess != null) {

        List<String> roles = (List<String>) realmAccess.get("roles");
        if (roles != null && roles.contains(role)) {
          return true;
        }
      }

      // CLAIM RESOURCE_ACCESS DE CLIENT (ACCOUNT)
      Map<String, Object> resourceAccess = jwt.getClaim("resource_access");

      if (resourceAccess != null) {
        Map<String, Object> account = (Map<String, Object>) resourceAccess.get("account");
        if (account != null) {
          List<String> accountRoles = (List<String>) account.get("roles");
          if (accountRoles != null && accountRoles.contains(role)) {

            return true;
          }
        }
      }
    }

    return false;
  }

  @Override
  public String extractJtiFromToken(String token) {

    // The decoder checks the token as it is configured to and throws on a token it rejects, so the
    // jti check below only runs for a decoded token.
    Jwt jwt = jwtDecoder.decode(token);
    log.info("token {}", jwt.getId());
    String jti = jwt.getId();

    if (jti == null)
      throw new CustomException("Error al autenticar, consultar al administrador", HttpStatus.BAD_REQUEST);

    return jti;
  }

}
