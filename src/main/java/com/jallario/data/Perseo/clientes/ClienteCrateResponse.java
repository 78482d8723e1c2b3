/*
 * Wraps the list of ClienteCreatedDto entries that Jackson binds from the clientes key.
 */
package com.jallario.data.Perseo.clientes;

import java.util.List;

public record ClienteCrateResponse(List<ClienteCreatedDto> clientes) {
}
