/*
 * Resolves a single payment method from the lists cached by FormasPagoCacheService: one lookup for
 * the company's methods by id and one for the FormasPagoSri list by code. Each filters the cached
 * list, keeps the first match, and turns no match into a CustomException with NOT_FOUND.
 */
package com.jallario.core.service.impl;

import com.jallario.cache.FormasPagoCacheService;
import com.jallario.core.service.FormasPagoService;
import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresa;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSri;
import com.jallario.exceptions.CustomException;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class FormasPagoServiceImpl implements FormasPagoService {

  private final FormasPagoCacheService formasPagoCacheService;

  @Override
  public Mono<FormasPagoEmpresa> obtenerFormaPagoEmpresaPorId(String id) {
    // A match needs exact, case-sensitive equality; an empty Mono from the cache also ends in the
    // NOT_FOUND error.
    return formasPagoCacheService.obtenerListaFormasPagoEmpresa()
        .flatMap(lista -> Mono.justOrEmpty(lista.stream()
            .filter(formaPago -> id.equals(formaPago.formaPagoEmpresaId()))
            .findFirst()))
        .switchIfEmpty(Mono.error(new CustomException(
            "No se encontró la forma de pago de la empresa " + id, HttpStatus.NOT_FOUND)));
  }

  @Override
  public Mono<FormasPagoSri> obtenerFormaPagoSriPorCodigo(String codigo) {
    return formasPagoCacheService.obtenerListaFormasPagoSri()
        .flatMap(lista -> Mono.justOrEmpty(lista.stream()
            .filter(formaPago -> codigo.equals(formaPago.formaPagoSriCodigo()))
            .findFirst()))
        .switchIfEmpty(Mono.error(new CustomException(
            "No se encontró la forma de pago del SRI " + codigo, HttpStatus.NOT_FOUND)));
  }
}
