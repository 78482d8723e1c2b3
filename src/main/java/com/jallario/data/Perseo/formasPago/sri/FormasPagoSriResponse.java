/*
 * Wrapper reading its single list from the mixed-case JSON key "formapagoSRI".
 */
package com.jallario.data.Perseo.formasPago.sri;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public record FormasPagoSriResponse(@JsonProperty("formapagoSRI") List<FormasPagoSri> formaPagoSri) {
}
