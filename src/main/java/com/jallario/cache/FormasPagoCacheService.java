/*
 * Fetches the company's and the SRI's payment-method lists from the external API and caches each
 * result under its own cache name. Since both methods take no parameters, each cache holds a
 * single entry. Both methods unwrap the list from the response and signal a NOT_FOUND
 * CustomException when it is null or empty.
 */
package com.jallario.cache;

import com.jallario.client.perseo.ApiFormasPagoClient;
import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresa;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSri;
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
public class FormasPagoCacheService {

  private final ApiFormasPagoClient apiFormasPagoClient;

  @Cacheable("formasPagoEmpresa")
  public Mono<List<FormasPagoEmpresa>> obtenerListaFormasPagoEmpresa() {

    // Printed only when the method body runs, that is, on a cache miss.
    log.warn("Consultando el api de formas de pago de la empresa");

    return apiFormasPagoClient.obtenerFormasPagoEmpresaApi()
        .flatMap(response -> {

          // An empty list is treated like a missing one, so callers never receive an empty list
          // from this method.
          if (response.formaPagoEmpresa() == null || response.formaPagoEmpresa().isEmpty()) {

            return Mono.error(new CustomException("No se encontró contenido en la lista de formas de pago",HttpStatus.NOT_FOUND));

          }

          return Mono.just(response.formaPagoEmpresa());
        });

  }

  @Cacheable("formasPagoSRI")
  public Mono<List<FormasPagoSri>> obtenerListaFormasPagoSri() {

    log.warn("Consultando el api de formas de pago del sri");

    return apiFormasPagoClient.obtenerFormasPagoSriApi()
        .flatMap(response -> {

          // Same null-or-empty rule as the company list, with an SRI-specific message.
          if (response.formaPagoSri() == null || response.formaPagoSri().isEmpty()) {

            return Mono.error(new CustomException("No se encontró contenido en la lista de formas de pago del SRI",HttpStatus.NOT_FOUND));

          }

          return Mono.just(response.formaPagoSri());
        });

  }
}
