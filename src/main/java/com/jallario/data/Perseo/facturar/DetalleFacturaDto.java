package com.jallario.data.Perseo.facturar;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DTO que representa un detalle de línea en una factura.
 *
 * <p>Esta clase encapsula los datos de una línea de detalle en una factura,
 * incluyendo información del producto, cantidades, precios, descuentos, impuestos y otros atributos.</p>
 *
 * <h3>Campos principales:</h3>
 * <ul>
 *   <li><strong>Identificación del producto:</strong> productosId, almacenesId, medidasId, centrosCostosId</li>
 *   <li><strong>Cantidades:</strong> cantidadDigitada, cantidadFactor, cantidad, ctrlNegativos</li>
 *   <li><strong>Precios:</strong> precio, precioVisible, costo, precioIva</li>
 *   <li><strong>Descuentos:</strong> descuento, descuentoValor</li>
 *   <li><strong>Impuestos:</strong> iva, servicio</li>
 *   <li><strong>Información adicional:</strong> informacion, informaciondetalle</li>
 * </ul>
 *
 * <h3>Anotaciones:</h3>
 * <ul>
 *   <li>{@code @Data}: Genera automáticamente getters, setters, toString, equals y hashCode</li>
 *   <li>{@code @NoArgsConstructor}: Genera un constructor sin argumentos</li>
 *   <li>{@code @JsonProperty}: Especifica los nombres de los campos en formato JSON</li>
 * </ul>
 *
 * <h3>Uso típico:</h3>
 * <pre>{@code
 * // Para construir un detalle manualmente
 * DetalleFacturaDto detalle = new DetalleFacturaDto();
 * detalle.setProductosId(1234);
 * detalle.setCantidad(BigDecimal.valueOf(10));
 * detalle.setPrecio(BigDecimal.valueOf(25.50));
 *
 * // Para serializar/deserializar JSON
 * String json = objectMapper.writeValueAsString(detalle);
 * DetalleFacturaDto response = objectMapper.readValue(json, DetalleFacturaDto.class);
 * }</pre>
 *
 * <h3>Campos de detalle completos:</h3>
 * <pre>{@code
 * {
 *   "productosid": 1234,
 *   "centros_costosid": 5678,
 *   "almacenesid": 0,
 *   "medidasid": 5678,
 *   "cantidaddigitada": 10.00,
 *   "cantidadfactor": 1,
 *   "cantidad": 10.00,
 *   "CtrlNegativos": true,
 *   "precio": 25.50,
 *   "preciovisible": 27.30,
 *   "precioiva": 28.56,
 *   "descuento": 10.00,
 *   "descuentovalor": 2.73,
 *   "costo": 20.00,
 *   "iva": 0,
 *   "servicio": false,
 *   "informacion": "string",
 *   "informaciondetalle": "string"
 * }
 * }</pre>
 */
@Data
@NoArgsConstructor
public class DetalleFacturaDto {

  /** ID del producto en el sistema. */
  @JsonProperty("productosid") private Integer productosId;

  /** ID del centro de costos asociado a este ítem. */
  @JsonProperty("centros_costosid") private Integer centrosCostosId;

  /** ID del almacén de donde se despacha el producto. */
  @JsonProperty("almacenesid") private Integer almacenesId;

  /** ID de la medida/unidad de presentación. */
  @JsonProperty("medidasid") private Integer medidasId;

  /** Cantidad original digitada por el usuario. */
  @JsonProperty("cantidaddigitada") private BigDecimal cantidadDigitada;

  /** Factor de conversión de la cantidad. */
  @JsonProperty("cantidadfactor") private Integer cantidadFactor;

  /** Cantidad final a despachar. */
  @JsonProperty("cantidad") private BigDecimal cantidad;

  /** Indicador de control de cantidades negativas de stock. */
  @JsonProperty("CtrlNegativos") private Boolean ctrlNegativos;

  /** Precio del producto. */
  @JsonProperty("precio") private BigDecimal precio;

  /** Precio visible al cliente. */
  @JsonProperty("preciovisible") private BigDecimal precioVisible;

  /** Precio unitario con IVA. */
  @JsonProperty("precioiva") private BigDecimal precioIva;

  /** Porcentaje de descuento aplicado a este ítem. */
  @JsonProperty("descuento") private BigDecimal descuento;

  /** Monto en moneda del descuento aplicado. */
  @JsonProperty("descuentovalor") private BigDecimal descuentoValor;

  /** Costo del producto. */
  @JsonProperty("costo") private BigDecimal costo;

  /** Código de impuesto/IVA aplicable. */
  @JsonProperty("iva") private Integer iva;

  /** Indicador si el producto es un servicio (true) o producto tangible (false). */
  @JsonProperty("servicio") private Boolean servicio;

  /** Información adicional del ítem. */
  @JsonProperty("informacion") private String informacion;

  /** Descripción adicional o especificación del detalle. */
  @JsonProperty("informaciondetalle") private String informacionDetalle;
}
