/*
 * Describes one created-client result: the old and new client ids, the vendedor id, an observation
 * text, and a uuid that binds from its own name.
 */
package com.jallario.data.Perseo.clientes;

import com.fasterxml.jackson.annotation.JsonProperty;

public record ClienteCreatedDto(
        String uuid,
        @JsonProperty("clientesid_viejo") Integer clientesIdViejo,
        @JsonProperty("clientesid_nuevo") Integer clienteIdNuevo,
        @JsonProperty("vendedoresid") Integer vendedoresId,
        @JsonProperty("observacion") String observacion
) { }
