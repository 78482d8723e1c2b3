package com.jallario.data.query;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Representa un cliente dentro de un query
 *
 * @param clienteId id del cliente
 * @param clientesCodigo Codigo del cliente
 * @param identificacion Esto es el RUC o cualquier tipo de identificacion
 * @param contenido Esto es para nombres o razon social del cleinte
 */
public record QueryClientesDto(@JsonProperty("clienteid") String clienteId,
                               @JsonProperty("clientescodigo") String clientesCodigo,
                               @JsonProperty("identificacion") String identificacion,
                               @JsonProperty("contenido") String contenido) {}
