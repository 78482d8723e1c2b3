/*
 * Wrapper whose single list is read from the JSON key "formapagoempresa".
 */
package com.jallario.data.Perseo.formasPago.empresa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public record FormasPagoEmpresaResponse(@JsonProperty("formapagoempresa") List<FormasPagoEmpresa> formaPagoEmpresa) {
}
