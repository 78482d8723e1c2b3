/*
 * Wrapper whose single list is read from the JSON key "secuencias".
 */
package com.jallario.data.Perseo.secuencias;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public record SecuenciasResponse(@JsonProperty("secuencias") List<Secuencia> secuencias) {}
