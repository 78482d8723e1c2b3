/*
 * Checks a tax code against the tax-type list cached by TipoIvaCacheService, emitting true when
 * any entry's sriTiposIvasCodigo equals it and false otherwise, an empty list included.
 */
package com.jallario.core.service.impl;

import com.jallario.cache.TipoIvaCacheService;
import com.jallario.core.service.CodigoSriService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class CodigoSriServiceImpl implements CodigoSriService {

  private final TipoIvaCacheService tipoIvaCacheService;

  @Override
  public Mono<Boolean> validarCodigoSri(String codigo) {
    return tipoIvaCacheService.obtenerListaTipoIva()
        .map(lista -> lista.stream().anyMatch(tipoIva -> codigo.equals(tipoIva.sriTiposIvasCodigo())));
  }
}
