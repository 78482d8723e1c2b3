/*
 * Resolves a document strategy from a type name by looking it up among every ComprobanteStrategy
 * bean.
 */
package com.jallario.strategy.comprobantes;

import com.jallario.exceptions.CustomException;
import com.jallario.strategy.ComprobanteStrategy;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component
public class ComprobanteStrategyFactory {

    private final Map<String, ComprobanteStrategy<?>> estrategias;

    /**
     * Keys are the strategies' type names in upper case. Collectors.toMap throws
     * IllegalStateException if two strategies share a type name ignoring case, so startup fails on
     * duplicates.
     */
    public ComprobanteStrategyFactory(List<ComprobanteStrategy<?>> listaEstrategias) {
        this.estrategias = listaEstrategias.stream()
                .collect(Collectors.toMap(
                        estrategia -> estrategia.tipoComprobante().toUpperCase(),
                        estrategia -> estrategia
                ));
    }

    /**
     * Matching ignores case, so "factura" and "FACTURA" find the same entry. An unknown type
     * becomes a 400 CustomException. A null tipo throws NullPointerException from toUpperCase.
     */
    public ComprobanteStrategy<?> getStrategy(String tipo) {
        ComprobanteStrategy<?> strategy = estrategias.get(tipo.toUpperCase());
        if (strategy == null) {
            throw new CustomException("Tipo de comprobante no soportado: " + tipo, HttpStatus.BAD_REQUEST);
        }
        return strategy;
    }
}
