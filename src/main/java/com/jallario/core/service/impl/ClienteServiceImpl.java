/*
 * Looks up and registers clients through ApiClientesClient. Both methods reduce the remote
 * response to its first cliente, treating a null or empty list as no result, and turn that absence
 * into a CustomException with NOT_FOUND. Registration builds the outgoing ClienteRequestDto from
 * the configured client settings, the caller's preferred_username and the incoming request.
 */
package com.jallario.core.service.impl;

import com.jallario.auth.service.AutenticationService;
import com.jallario.client.perseo.ApiClientesClient;
import com.jallario.config.properties.ClientesPerseoProperties;
import com.jallario.core.service.ClienteService;
import com.jallario.data.DTO.request.CreateClienteRequestDto;
import com.jallario.data.Perseo.clientes.Cliente;
import com.jallario.data.Perseo.clientes.ClienteCreatedDto;
import com.jallario.data.Perseo.clientes.crear.ClienteRequestDto;
import com.jallario.data.query.QueryClientesDto;
import com.jallario.exceptions.CustomException;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
@RequiredArgsConstructor
public class ClienteServiceImpl implements ClienteService {

  private final ApiClientesClient apiClientesClient;
  private final ClientesPerseoProperties clientesPerseoProperties;
  private final AutenticationService autenticationService;

  @Override
  public Mono<Cliente> obtenerClientePorIdentificacion(String identificacion) {
    // Only the identification field of QueryClientesDto is filled, the others are null, and when
    // several clients come back the first in the list wins.
    return apiClientesClient.obtenerClienteApi(new QueryClientesDto(null, null, identificacion, null))
        .flatMap(res -> res.clientes() == null ? Mono.empty() : Mono.justOrEmpty(res.clientes().stream().findFirst()))
        .switchIfEmpty(Mono.error(new CustomException(
            "No se encontró el cliente con identificación " + identificacion, HttpStatus.NOT_FOUND)));
  }

  @Override
  public Mono<ClienteCreatedDto> registrarNuevoCliente(CreateClienteRequestDto request) {
    // preferred_username is fetched through AutenticationService.getMyParameter while the request
    // is assembled, before the returned Mono is subscribed.
    ClienteRequestDto cliente = new ClienteRequestDto(clientesPerseoProperties,
        autenticationService.getMyParameter("preferred_username"), request);

    return apiClientesClient.crearClienteApi(cliente)
        .flatMap(res -> res.clientes() == null ? Mono.empty() : Mono.justOrEmpty(res.clientes().stream().findFirst()))
        .switchIfEmpty(Mono.error(new CustomException(
            "No se obtuvo respuesta del registro del cliente " + request.getIdentificacion(), HttpStatus.NOT_FOUND)));
  }
}
