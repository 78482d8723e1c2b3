/*
 * Builds detail lines by mapping a DetalleItemRequest through DetalleItemMapper with default
 * FacturacionProperties, then checks the totals FacturaCalculatorService sums from them and the
 * per-line price the mapper derives.
 */
package com.jallario.core.service.calculos;

import static org.assertj.core.api.Assertions.assertThat;

import com.jallario.config.properties.FacturacionProperties;
import com.jallario.core.mappers.perseo.facturacion.DetalleItemMapper;
import com.jallario.data.DTO.request.DetalleItemRequest;
import com.jallario.data.Perseo.facturar.DetalleFacturaDto;
import com.jallario.data.Perseo.facturar.FacturaTotales;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class FacturaCalculatorServiceTest {

  private DetalleFacturaDto linea(String cantidad, String precio, int iva, String descuento) {
    DetalleItemRequest item = new DetalleItemRequest();
    item.setProductoId(1);
    item.setCantidad(new BigDecimal(cantidad));
    item.setPrecioUnitarioSinIva(new BigDecimal(precio));
    item.setIvaPorcentaje(iva);
    item.setDescuentoValor(descuento == null ? null : new BigDecimal(descuento));
    return new DetalleItemMapper().mapToDetalleFactura(item, new FacturacionProperties());
  }

  @Test
  void sumaLineasConYSinIvaDescontandoYRedondeando() {
    FacturaTotales totales = new FacturaCalculatorService().calcularTotales(List.of(
        linea("3", "3.335", 15, "0.50"),
        linea("2", "1.125", 0, null)));

    // con IVA: 10.005 - 0.50 = 9.505, IVA 1.42575; sin IVA: 2.25
    assertThat(totales.getSubtotal()).isEqualByComparingTo("12.26");
    // 9.505 gives 9.51, so a halfway value rounds up at two decimals.
    assertThat(totales.getSubtotalconiva()).isEqualByComparingTo("9.51");
    assertThat(totales.getSubtotalsiniva()).isEqualByComparingTo("2.25");
    assertThat(totales.getTotalDescuento()).isEqualByComparingTo("0.50");
    // Net subtotal is the unrounded 9.505 + 2.25 = 11.755, rounded to 11.76.
    assertThat(totales.getSubtotalneto()).isEqualByComparingTo("11.76");
    assertThat(totales.getTotalIva()).isEqualByComparingTo("1.43");
    assertThat(totales.getTotalIce()).isEqualByComparingTo("0.00");
    // Total comes from the unrounded parts, 11.755 + 1.42575 = 13.18075, giving 13.18; adding the
    // rounded 11.76 and 1.43 would give 13.19.
    assertThat(totales.getTotal()).isEqualByComparingTo("13.18");
    assertThat(totales.getTotalneto()).isEqualByComparingTo(totales.getTotal());
  }

  @Test
  void elMapperCalculaElPrecioConIvaYDescuentoCeroPorDefecto() {
    DetalleFacturaDto detalle = linea("1", "10.5555", 15, null);
    // 10.5555 × 1.15 = 12.138825, kept to four decimals as 12.1388.
    assertThat(detalle.getPrecioIva()).isEqualByComparingTo("12.1388");
    // A null discount is mapped to zero rather than kept null.
    assertThat(detalle.getDescuentoValor()).isEqualByComparingTo("0");
    // At 0% IVA the price with IVA equals the price without it.
    assertThat(linea("1", "7.10", 0, null).getPrecioIva()).isEqualByComparingTo("7.10");
  }
}
