/*
 * Handles client lookup and registration under /clientes, delegating both to ClienteService and
 * returning its Mono unchanged. Lookup is a POST with a body rather than a path variable, and only
 * the identificacionCliente field of that body is passed on.
 */
package com.jallario.controllers;

import com.jallario.core.service.ClienteService;
import com.jallario.data.DTO.request.CreateClienteRequestDto;
import com.jallario.data.Perseo.clientes.Cliente;
import com.jallario.data.Perseo.clientes.ClienteCreatedDto;
import com.jallario.data.Perseo.clientes.buscar.BuscarClienteIdentificacionDto;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@RestController
@RequestMapping("/clientes")
@RequiredArgsConstructor
public class ClienteController {

  private final ClienteService clienteService;

  @PostMapping("/buscar")
  public Mono<Cliente> buscarPorIdentificacion(@Valid @RequestBody BuscarClienteIdentificacionDto request) {
    return clienteService.obtenerClientePorIdentificacion(request.identificacionCliente());
  }

  /**
   * The body is checked against the CreateClienteRequestDto constraints, such as 9 to 20
   * characters for identificacion and a tipoIdentificacion matching a TipoIdentificacionEnum
   * constant name, before registration starts.
   */
  @PostMapping
  public Mono<ClienteCreatedDto> registrar(@Valid @RequestBody CreateClienteRequestDto request) {
    return clienteService.registrarNuevoCliente(request);
  }
}
