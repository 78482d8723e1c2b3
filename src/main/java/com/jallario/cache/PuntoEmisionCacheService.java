/*
 * Loads the emission-point sequences from the external API on each call. Unlike the other services
 * in this package it has no @Cacheable, so every call goes to the client.
 */
package com.jallario.cache;

import com.jallario.client.perseo.ApiSecuenciasClient;
import com.jallario.data.Perseo.secuencias.Secuencia;
import com.jallario.exceptions.CustomException;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Slf4j
@RequiredArgsConstructor
@Service
public class PuntoEmisionCacheService {

  private final ApiSecuenciasClient apiSecuenciasClient;

  public Mono<List<Secuencia>> obtenerListaPuntosEmision() {
    return apiSecuenciasClient.obtenerSecuenciasApi()
        .flatMap(response -> {
          // A null or empty sequence list becomes a NOT_FOUND CustomException instead of an empty
          // result.
          if (response.secuencias() == null || response.secuencias().isEmpty()) {
            return Mono.error(
                new CustomException("No se encontró contenido en la lista de secuencias", HttpStatus.NOT_FOUND));
          }

          return Mono.just(response.secuencias());
        });
  }

}
