/*
 * Jackson-bound record for one SRI payment method entry; the validity dates stay raw strings, so
 * nothing here parses or checks their format.
 */
package com.jallario.data.Perseo.formasPago.sri;

import com.fasterxml.jackson.annotation.JsonProperty;

public record FormasPagoSri(@JsonProperty("forma_pago_sriid") Integer formaPagoSriId,
                             @JsonProperty("fechavalidodesde") String fechaValidoDesde,
                             @JsonProperty("fechavalidohasta") String fechaValidoHasta,
                             @JsonProperty("forma_pago_sri_codigo") String formaPagoSriCodigo,
                             @JsonProperty("descripcion") String descripcion) {}
