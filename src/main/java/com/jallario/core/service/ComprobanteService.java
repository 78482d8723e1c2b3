/*
 * Declares reactive invoice processing from a FacturaRequestDto, returning a Mono of unspecified
 * type.
 */
package com.jallario.core.service;

import com.jallario.data.DTO.request.FacturaRequestDto;

import reactor.core.publisher.Mono;

public interface ComprobanteService {

    Mono<?> procesarFactura(FacturaRequestDto request);

}
