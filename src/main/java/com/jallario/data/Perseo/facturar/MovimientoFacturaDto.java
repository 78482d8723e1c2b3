/*
 * Payment movement attached to an invoice. Lombok generates the accessors, a builder and both
 * constructors. Jackson maps each field to its lowercase key and leaves null fields out of the
 * output.
 */
package com.jallario.data.Perseo.facturar;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MovimientoFacturaDto {

    @JsonProperty("forma_pago_empresaid")
    private String formaPagoEmpresaid;

    @JsonProperty("forma_pago_sri")
    private String formaPagoSri;

    @JsonProperty("cajasid")
    private Integer cajasId;
    @JsonProperty("documentoorigen")
    private String documentoOrigen;

    /**
     * BigDecimal keeps the amount as an exact decimal value, with no binary rounding.
     */
    @JsonProperty("importe")
    private BigDecimal importe;

    @JsonProperty("bancotarjetaid")
    private Integer bancoTarjetaId;

    /**
     * Written and read as an eight-digit year-month-day string with no separators. fechaVence uses
     * the same pattern.
     */
    @JsonProperty("fechamovimiento")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMdd")
    private LocalDate fechaMovimiento;

    @JsonProperty("fechavence")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMdd")
    private LocalDate fechaVence;
}
