/*
 * Wrapper whose list binds to the JSON key "iva" by its component name.
 */
package com.jallario.data.Perseo.tiposIva;

import java.util.List;

public record TipoIvaResponse(List<TipoIva> iva) { }
