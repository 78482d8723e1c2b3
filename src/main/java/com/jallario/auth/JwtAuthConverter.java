/*
 * Turns a validated Jwt into the authentication object Spring Security attaches to a request.
 * convert gathers role names from the realm_access claim and from the account entry of
 * resource_access through roles, prefixes each with ROLE_, and names the principal after
 * preferred_username.
 */
package com.jallario.auth;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.springframework.core.convert.converter.Converter;
import org.springframework.lang.NonNull;
import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.stereotype.Component;

/**
 * Convierte el JWT del servidor de autenticación en un JwtAuthenticationToken con los roles del
 * realm (realm_access.roles) y del cliente account (resource_access.account.roles).
 */
@Component
public class JwtAuthConverter implements Converter<Jwt, AbstractAuthenticationToken> {

  @Override
  public AbstractAuthenticationToken convert(@NonNull Jwt jwt) {
    Map<String, Object> resourceAccess = jwt.getClaim("resource_access");
    // A missing resource_access claim leaves null here, which roles treats as having no roles.
    Object account = resourceAccess != null ? resourceAccess.get("account") : null;

    // Duplicates across both sources collapse before mapping, so a role named admin in both claims
    // yields a single ROLE_admin authority.
    Collection<GrantedAuthority> authorities = Stream.concat(
            roles(jwt.getClaim("realm_access")).stream(),
            roles(account).stream())
        .distinct()
        .map(role -> (GrantedAuthority) new SimpleGrantedAuthority("ROLE_" + role))
        .toList();

    return new JwtAuthenticationToken(jwt, authorities, jwt.getClaimAsString("preferred_username"));
  }

  private List<String> roles(Object access) {
    // Anything that is not a map holding a roles collection, null included, gives an empty list;
    // each entry becomes text through String.valueOf.
    if (access instanceof Map<?, ?> map && map.get("roles") instanceof Collection<?> roles) {
      return roles.stream().map(String::valueOf).toList();
    }
    return List.of();
  }
}
