/*
 * Immutable result for one invoice, read from JSON. It pairs the old identifier and uuid with the
 * new numeric id and sequence.
 */
package com.jallario.data.Perseo.facturar.crear;

import com.fasterxml.jackson.annotation.JsonProperty;

public record FacturaData(
    @JsonProperty("facturasid_viejo")
    String facturasIdViejo,
    
    @JsonProperty("uuid")
    String uuid,
    
    @JsonProperty("facturasid_nuevo")
    Integer facturasIdNuevo,
    
    @JsonProperty("facturas_secuencia")
    String facturasSecuencia,
    
    @JsonProperty("observacion")
    String observacion
) {}
