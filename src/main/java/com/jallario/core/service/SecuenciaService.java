/*
 * Declares a reactive lookup of the sequence for a given emission point.
 */
package com.jallario.core.service;

import com.jallario.data.Perseo.secuencias.Secuencia;

import reactor.core.publisher.Mono;

public interface SecuenciaService {

    Mono<Secuencia> obtenerSecuenciaByPuntoEmision(String puntoEmision);

}
