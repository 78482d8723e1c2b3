/*
 * Accepts a validated invoice request at POST /comprobantes/factura and returns whatever
 * ComprobanteService produces. The wildcard Mono type is used because the result comes from a
 * strategy whose output type is not fixed at this level.
 */
package com.jallario.controllers;

import com.jallario.core.service.ComprobanteService;
import com.jallario.data.DTO.request.FacturaRequestDto;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/comprobantes")
@RequiredArgsConstructor
public class ComprobanteController {

  private final ComprobanteService comprobanteService;

  @PostMapping("/factura")
  public Mono<?> facturar(@Valid @RequestBody FacturaRequestDto request) {
    return comprobanteService.procesarFactura(request);
  }
}
