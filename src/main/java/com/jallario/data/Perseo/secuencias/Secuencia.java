/*
 * Jackson-bound record describing one document numbering sequence: digit count, authorization,
 * emission point, establishment, current number and electronic flag.
 */
package com.jallario.data.Perseo.secuencias;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With Jackson's default settings, a missing numeroDigitos, numeroActual or documentoElectronico
 * becomes 0 or false, while secuenciasId, being an Integer, stays null.
 */
public record Secuencia(@JsonProperty("secuenciasid") Integer secuenciasId,
                           @JsonProperty("descripcion") String descripcion,
                           @JsonProperty("sri_documentoscodigo") String sriDocumentosCodigo,
                           @JsonProperty("numerodigitos") int numeroDigitos,
                           @JsonProperty("autorizacion") String autorizacion,
                           @JsonProperty("puntoemision") String puntoEmision,
                           @JsonProperty("establecimiento") String establecimiento,
                           @JsonProperty("numeroactual") int numeroActual,
                           @JsonProperty("documentoelectronico") boolean documentoElectronico) {}
