/*
 * Finds the sequence for an emission point in the list cached by PuntoEmisionCacheService: the
 * first entry whose puntoEmision equals the argument is returned, and an empty list, no match or
 * an empty cache Mono all end in a CustomException with NOT_FOUND.
 */
package com.jallario.core.service.impl;

import com.jallario.cache.PuntoEmisionCacheService;
import com.jallario.core.service.SecuenciaService;
import com.jallario.data.Perseo.secuencias.Secuencia;
import com.jallario.exceptions.CustomException;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class SecuenciaServiceImpl implements SecuenciaService {

  private final PuntoEmisionCacheService puntoEmisionCacheService;

  @Override
  public Mono<Secuencia> obtenerSecuenciaByPuntoEmision(String puntoEmision) {
    return puntoEmisionCacheService.obtenerListaPuntosEmision()
        .flatMap(lista -> Mono.justOrEmpty(lista.stream()
            .filter(secuencia -> puntoEmision.equals(secuencia.puntoEmision()))
            .findFirst()))
        .switchIfEmpty(Mono.error(new CustomException(
            "No se encontró la secuencia del punto de emisión " + puntoEmision, HttpStatus.NOT_FOUND)));
  }
}
