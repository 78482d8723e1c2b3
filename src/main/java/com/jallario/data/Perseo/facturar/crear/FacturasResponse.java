/*
 * Top-level shape that holds the facturas list of FacturaData results.
 */
package com.jallario.data.Perseo.facturar.crear;

import java.util.List;

public record FacturasResponse(
    List<FacturaData> facturas
) {}
