/*
 * Builds Jwt objects in memory, runs them through JwtAuthConverter and checks the authorities and
 * name it yields, then puts the token in SecurityContextHolder and asks AutenticationServiceImpl
 * about roles and claims. The service is built with two nulls and its lookups still pass, so they
 * read only the security context; clearing that thread-local context after each test keeps one
 * test's authentication out of the next.
 */
package com.jallario.auth;

import static org.assertj.core.api.Assertions.assertThat;

import com.jallario.auth.service.AutenticationServiceImpl;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;

class JwtAuthConverterTest {

  private final AutenticationServiceImpl autenticationService = new AutenticationServiceImpl(null, null);

  private Jwt jwt(Map<String, Object> claims) {
    // Jwt.Builder requires a token value and at least one header; no signature is checked, and
    // every token carries preferred_username.
    Jwt.Builder builder = Jwt.withTokenValue("t").header("alg", "RS256")
        .issuedAt(Instant.now()).expiresAt(Instant.now().plusSeconds(60))
        .claim("preferred_username", "cajero");
    claims.forEach(builder::claim);
    return builder.build();
  }

  @AfterEach
  void limpiar() {
    SecurityContextHolder.clearContext();
  }

  @Test
  void tomaLosRolesDelRealmYDeLaCuentaYElNombreDelUsuario() {
    JwtAuthenticationToken token = (JwtAuthenticationToken) new JwtAuthConverter().convert(jwt(Map.of(
        "realm_access", Map.of("roles", List.of("facturador")),
        "resource_access", Map.of("account", Map.of("roles", List.of("view-profile", "facturador"))))));

    assertThat(token.getName()).isEqualTo("cajero");
    // Realm roles come first, each gets the ROLE_ prefix, and facturador, present in both claims,
    // appears once.
    assertThat(token.getAuthorities()).extracting(GrantedAuthority::getAuthority)
        .containsExactly("ROLE_facturador", "ROLE_view-profile");

    SecurityContextHolder.getContext().setAuthentication(token);
    assertThat(autenticationService.hasRole("facturador")).isTrue();
    assertThat(autenticationService.hasRole("view-profile")).isTrue();
    assertThat(autenticationService.hasRole("administrador")).isFalse();
    assertThat(autenticationService.getMyParameter("preferred_username")).isEqualTo("cajero");
  }

  @Test
  void sinClaimsDeRolesNoHayAutoridadesNiRoles() {
    JwtAuthenticationToken token = (JwtAuthenticationToken) new JwtAuthConverter().convert(jwt(Map.of("sub", "x")));
    assertThat(token.getAuthorities()).isEmpty();

    SecurityContextHolder.getContext().setAuthentication(token);
    assertThat(autenticationService.hasRole("facturador")).isFalse();
  }
}
