/*
 * Declares reactive lookups of a company payment method by id and of an SRI payment method by
 * code.
 */
package com.jallario.core.service;

import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresa;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSri;

import reactor.core.publisher.Mono;

public interface FormasPagoService {

    Mono<FormasPagoEmpresa> obtenerFormaPagoEmpresaPorId(String id);
    Mono<FormasPagoSri> obtenerFormaPagoSriPorCodigo(String codigo);

}
