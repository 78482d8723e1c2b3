/*
 * Answers requests refused for lack of permission with status 403 and a JSON ApiResponse body
 * holding that status and a fixed message.
 */
package com.jallario.interceptors;

import com.jallario.utils.ApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Component;

@Component
public class CustomAccessDeniedHandler implements AccessDeniedHandler {
  @Override
  public void handle(HttpServletRequest request, HttpServletResponse response,
      AccessDeniedException accessDeniedException) throws IOException {
    // Content type and status are set before anything is written to the stream, since they cannot
    // change once the response is committed.
    response.setContentType("application/json");
    response.setStatus(HttpServletResponse.SC_FORBIDDEN);

    ApiResponse<Object> apiResponse = ApiResponse.error(HttpServletResponse.SC_FORBIDDEN,
        "No tiene permisos para acceder a este recurso.");
    response.getOutputStream().println(new ObjectMapper().writeValueAsString(apiResponse));
  }
}
