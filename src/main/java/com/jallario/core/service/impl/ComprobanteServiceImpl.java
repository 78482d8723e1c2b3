/*
 * Routes an invoice request to the strategy that ComprobanteStrategyFactory returns for the
 * FACTURA document key and hands back that strategy's result.
 */
package com.jallario.core.service.impl;

import com.jallario.core.enums.DocumentosSriEnum;
import com.jallario.core.service.ComprobanteService;
import com.jallario.data.DTO.request.FacturaRequestDto;
import com.jallario.strategy.ComprobanteStrategy;
import com.jallario.strategy.comprobantes.ComprobanteStrategyFactory;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class ComprobanteServiceImpl implements ComprobanteService {

  private final ComprobanteStrategyFactory comprobanteStrategyFactory;

  @Override
  @SuppressWarnings("unchecked")
  public Mono<?> procesarFactura(FacturaRequestDto request) {
    // The factory's result is cast to a strategy over FacturaRequestDto without a runtime check,
    // so the entry for the FACTURA key has to be a strategy that accepts this request type.
    ComprobanteStrategy<FacturaRequestDto> strategy = (ComprobanteStrategy<FacturaRequestDto>)
        comprobanteStrategyFactory.getStrategy(DocumentosSriEnum.FACTURA.getDocumento());
    return strategy.procesarComprobante(request);
  }
}
