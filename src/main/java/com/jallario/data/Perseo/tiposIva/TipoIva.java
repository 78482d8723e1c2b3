/*
 * IVA type record; porcentaje and valor bind to JSON keys with the same names.
 */
package com.jallario.data.Perseo.tiposIva;

import com.fasterxml.jackson.annotation.JsonProperty;

public record TipoIva(@JsonProperty("sri_tipos_ivas_codigo") String sriTiposIvasCodigo,
                      String porcentaje,
                      int valor) {
}
