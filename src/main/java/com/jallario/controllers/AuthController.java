/*
 * Exposes POST /auth/login, which validates the username and password body and hands it to
 * AutenticationService, returning its token response as a Mono. A blank username or password fails
 * validation, so the service is not called for it.
 */
package com.jallario.controllers;

import com.jallario.auth.service.AutenticationService;
import com.jallario.data.DTO.auth.AuthLoginRequest;
import com.jallario.data.DTO.auth.AuthTokenResponse;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/auth")
@RequiredArgsConstructor
public class AuthController {

  private final AutenticationService autenticationService;

  @PostMapping("/login")
  public Mono<AuthTokenResponse> login(@Valid @RequestBody AuthLoginRequest request) {
    return autenticationService.login(request);
  }
}
