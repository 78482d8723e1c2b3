/*
 * Builds ComprobanteStrategyFactory from one mocked strategy reporting the type FACTURA, and
 * checks that a lowercase lookup returns that same instance while an unknown type throws a
 * CustomException with BAD_REQUEST and a message naming the requested type.
 */
package com.jallario.strategy.comprobantes;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.jallario.exceptions.CustomException;
import com.jallario.strategy.ComprobanteStrategy;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class ComprobanteStrategyFactoryTest {

  @Test
  void entregaLaEstrategiaSinImportarMayusculasYRechazaUnTipoDesconocido() {
    ComprobanteStrategy<?> factura = mock(ComprobanteStrategy.class);
    when(factura.tipoComprobante()).thenReturn("FACTURA");
    ComprobanteStrategyFactory factory = new ComprobanteStrategyFactory(List.of(factura));

    assertThat(factory.getStrategy("factura")).isSameAs(factura);
    assertThatThrownBy(() -> factory.getStrategy("RETENCION"))
        .isInstanceOf(CustomException.class)
        .hasMessage("Tipo de comprobante no soportado: RETENCION")
        .extracting("httpStatus").isEqualTo(HttpStatus.BAD_REQUEST);
  }
}
