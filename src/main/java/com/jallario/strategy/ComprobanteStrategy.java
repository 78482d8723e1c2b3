/*
 * Declares one invoice-document strategy, keyed by type and processed reactively.
 */
package com.jallario.strategy;

import reactor.core.publisher.Mono;

public interface ComprobanteStrategy<T> {
    String getCodigoDocumentoSri();
    String tipoComprobante();
    Mono<?> procesarComprobante(T requestDto);
}
