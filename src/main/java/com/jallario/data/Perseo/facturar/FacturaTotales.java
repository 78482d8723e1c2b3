package com.jallario.data.Perseo.facturar;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Modelo que agrupa los totales y subtotales de una factura.
 *
 * <p>Esta clase encapsula los diferentes montos agregados de una factura, como subtotales,
 * totales de descuentos, impuestos y totales finales. Todos los montos inician en cero.</p>
 *
 * <h3>Uso típico:</h3>
 * <pre>{@code
 * FacturaTotales totales = new FacturaTotales();
 * totales.setSubtotal(BigDecimal.valueOf(175.00));
 * totales.setSubtotalsiniva(BigDecimal.valueOf(175.00));
 * totales.setSubtotalconiva(BigDecimal.valueOf(75.00));
 * totales.setTotalDescuento(BigDecimal.valueOf(10.00));
 * totales.setTotalIva(BigDecimal.valueOf(24.00));
 * totales.setTotal(BigDecimal.valueOf(208.00));
 *
 * // Serializar a JSON (mapeo automático por nombre de propiedad)
 * String json = objectMapper.writeValueAsString(totales);
 * // {"subtotal":175.00,"subtotalsiniva":175.00,...}
 * }</pre>
 *
 * <h3>Notas importantes:</h3>
 * <ul>
 *   <li>Los nombres de las propiedades se serializan tal cual a JSON</li>
 *   <li>Ejemplo: {@code subtotalsiniva} en lugar de {@code subtotalSinIva}</li>
 *   <li>Todos los valores son {@code BigDecimal} para precisión en cálculos financieros</li>
 * </ul>
 */
@Data
public class FacturaTotales {

  /** Subtotal de todos los productos y servicios. */
  private BigDecimal subtotal = BigDecimal.ZERO;

  /** Subtotal de productos y servicios sin IVA. */
  private BigDecimal subtotalsiniva = BigDecimal.ZERO;

  /** Subtotal de productos y servicios con IVA. */
  private BigDecimal subtotalconiva = BigDecimal.ZERO;

  /** Subtotal neto. */
  private BigDecimal subtotalneto = BigDecimal.ZERO;

  /** Suma de todos los descuentos aplicados a la factura. */
  private BigDecimal totalDescuento = BigDecimal.ZERO;

  /** Suma de todos los impuestos (IVA). */
  private BigDecimal totalIva = BigDecimal.ZERO;

  /** Suma del impuesto a los consumos especiales (ICE). */
  private BigDecimal totalIce = BigDecimal.ZERO;

  /** Total de la factura. */
  private BigDecimal total = BigDecimal.ZERO;

  /** Total neto de la factura. */
  private BigDecimal totalneto = BigDecimal.ZERO;
}
