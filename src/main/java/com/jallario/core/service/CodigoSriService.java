/*
 * Declares a reactive check of whether a given SRI code is valid.
 */
package com.jallario.core.service;

import reactor.core.publisher.Mono;

public interface CodigoSriService {

    Mono<Boolean> validarCodigoSri(String codigo);

}
