/*
 * Declares reactive client operations: looking up a Cliente by identification number and
 * registering a new client, each returning a Mono.
 */
package com.jallario.core.service;

import com.jallario.data.DTO.request.CreateClienteRequestDto;
import com.jallario.data.Perseo.clientes.Cliente;
import com.jallario.data.Perseo.clientes.ClienteCreatedDto;

import reactor.core.publisher.Mono;

public interface ClienteService {

    Mono<Cliente> obtenerClientePorIdentificacion(String identificacion);

    Mono<ClienteCreatedDto> registrarNuevoCliente(CreateClienteRequestDto request);

}
