/*
 * Describes one invoice line in a request; product, quantity, unit price without tax and tax
 * percentage are required.
 */
package com.jallario.data.DTO.request;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Positive;
import jakarta.validation.constraints.PositiveOrZero;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DetalleItemRequest {

    @NotNull(message = "El producto es requerido.")
    private Integer productoId;

    /**
     * Quantity must be above zero while price and percentage may be zero, so a free or untaxed
     * item is allowed.
     */
    @NotNull(message = "La cantidad es requerida.")
    @Positive(message = "La cantidad debe ser mayor a cero.")
    private BigDecimal cantidad;

    @NotNull(message = "El precio unitario sin IVA es requerido.")
    @PositiveOrZero(message = "El precio unitario no puede ser negativo.")
    private BigDecimal precioUnitarioSinIva;

    @NotNull(message = "El porcentaje de IVA es requerido.")
    @PositiveOrZero(message = "El porcentaje de IVA no puede ser negativo.")
    private Integer ivaPorcentaje;

    /**
     * descuentoValor may be null, since only its sign is checked.
     */
    @PositiveOrZero(message = "El descuento no puede ser negativo.")
    private BigDecimal descuentoValor;

    private String observacion;
}
