/*
 * Maps one client record from JSON by binding each lowercase or snake_case key to a camelCase
 * record component through @JsonProperty. A record holds identification, location, contact,
 * payment, credit and assignment data for one client. Every component is a boxed type or a String,
 * so a key that is missing from the JSON leaves its component null.
 */
package com.jallario.data.Perseo.clientes;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Province, city and parish ids are Strings while the other ids are Integer. Both dates stay
 * unparsed Strings, so their format is not checked when the JSON is read.
 */
public record Cliente(
        @JsonProperty("clientesid") Integer clientesId,
        @JsonProperty("clientescodigo") String clientesCodigo,
        @JsonProperty("estado") Boolean estado,
        @JsonProperty("codigocontable") String codigoContable,
        @JsonProperty("clientes_gruposid") Integer clientesGruposId,
        @JsonProperty("provinciasid") String provinciasId,
        @JsonProperty("provincia") String provincia,
        @JsonProperty("ciudadesid") String ciudadesId,
        @JsonProperty("ciudad") String ciudad,
        @JsonProperty("razonsocial") String razonSocial,
        @JsonProperty("parroquiasid") String parroquiasId,
        @JsonProperty("clientes_zonasid") Integer clientesZonasId,
        @JsonProperty("nombrecomercial") String nombreComercial,
        @JsonProperty("direccion") String direccion,
        @JsonProperty("identificacion") String identificacion,
        @JsonProperty("tipoidentificacion") String tipoIdentificacion,
        @JsonProperty("email") String email,
        @JsonProperty("telefono1") String telefono1,
        @JsonProperty("telefono2") String telefono2,
        @JsonProperty("telefono3") String telefono3,
        @JsonProperty("formasdepagoid") Integer formasDePagoId,
        @JsonProperty("tarifasid") Integer tarifasId,
        @JsonProperty("vendedoresid") Integer vendedoresId,
        @JsonProperty("cobradoresid") Integer cobradoresId,
        @JsonProperty("creditocupo") Integer creditoCupo,
        @JsonProperty("creditodias") Integer creditoDias,
        @JsonProperty("fechamodificacion") String fechaModificacion,
        @JsonProperty("fechacreacion") String fechaCreacion
  
) { }
