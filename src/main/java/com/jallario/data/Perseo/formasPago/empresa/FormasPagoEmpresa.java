/*
 * Jackson-bound record for one company payment method, mapping snake_case JSON keys to camelCase
 * components, including its linked SRI code.
 */
package com.jallario.data.Perseo.formasPago.empresa;

import com.fasterxml.jackson.annotation.JsonProperty;

public record FormasPagoEmpresa(@JsonProperty("forma_pago_empresaid") String formaPagoEmpresaId,
                               @JsonProperty("forma_pago_tipo") String formaPagoTipo,
                               @JsonProperty("descripcion") String descripcion,
                               @JsonProperty("forma_pago_sri_codigo") String formaPagoSriCodigo) {}
