/*
 * Answers GET /codigos-sri/{codigo} with true or false, depending on whether CodigoSriService
 * finds the code as the sriTiposIvasCodigo of a cached tax type.
 */
package com.jallario.controllers;

import com.jallario.core.service.CodigoSriService;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/codigos-sri")
@RequiredArgsConstructor
public class CodigoSriController {

  private final CodigoSriService codigoSriService;

  @GetMapping("/{codigo}")
  public Mono<Boolean> validar(@PathVariable String codigo) {
    return codigoSriService.validarCodigoSri(codigo);
  }
}
