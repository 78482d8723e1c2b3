/*
 * Fetches the IVA types from the SRI-code API and caches them under listaTipoIva. Since the method
 * takes no parameters, the cache holds a single entry.
 */
package com.jallario.cache;

import com.jallario.client.perseo.ApiCodigoSriClient;
import com.jallario.data.Perseo.tiposIva.TipoIva;
import com.jallario.exceptions.ApiException;
import com.jallario.exceptions.CustomException;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Slf4j
@RequiredArgsConstructor
@Service
public class TipoIvaCacheService {

  private final ApiCodigoSriClient apiCodigoSriClient;

  @Cacheable("listaTipoIva")
  public Mono<List<TipoIva>> obtenerListaTipoIva() {
    log.info("Listando los tipos de iva desde la api");

    return apiCodigoSriClient.obtenerTiposDeIva()
        .switchIfEmpty(Mono.error(new CustomException("No se encontró la lista de tipos de ivas", HttpStatus.NOT_FOUND)))
        .flatMap(res -> {
          if (res.iva() == null || res.iva().isEmpty()) {
            return Mono.error(new CustomException("No se encontró la lista de tipos de ivas", HttpStatus.NOT_FOUND));
          }
          return Mono.just(res.iva());
        }).onErrorResume(ApiException.class, Mono::error);
  }
}
