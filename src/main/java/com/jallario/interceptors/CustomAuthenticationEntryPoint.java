/*
 * Writes the JSON reply for a rejected unauthenticated request: always status 401, with a message
 * that tells expired tokens apart from other failures.
 */
package com.jallario.interceptors;

import com.jallario.utils.ApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

@Component
public class CustomAuthenticationEntryPoint implements AuthenticationEntryPoint {
  @Override
  public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException)
      throws IOException {
    response.setContentType("application/json");
    response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);

    String mensaje = "No autorizado.";
    // Uppercasing makes the match case-insensitive, so "Jwt expired at ..." yields "Token
    // caducado", and any other message keeps "No autorizado.".
    if (authException.getMessage().toUpperCase().contains("JWT EXPIRED")) {
      mensaje = "Token caducado";
    }

    ApiResponse<Object> apiResponse = ApiResponse.error(HttpServletResponse.SC_UNAUTHORIZED, mensaje);
    // A fresh default ObjectMapper serializes the body, and println adds a line break after the
    // JSON.
    String jsonResponse = new ObjectMapper().writeValueAsString(apiResponse);
    response.getOutputStream().println(jsonResponse);
  }
}
