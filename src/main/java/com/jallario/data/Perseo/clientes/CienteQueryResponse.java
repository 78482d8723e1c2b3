/*
 * Wraps the list of Cliente records that Jackson binds from the clientes key.
 */
package com.jallario.data.Perseo.clientes;

import java.util.List;

public record CienteQueryResponse(List<Cliente> clientes) {
}
