/*
 * Request body for issuing an invoice, checked by Bean Validation: the four text fields must be
 * non-null and contain a non-whitespace character, observacion is optional, and detalles must hold
 * at least one item.
 */
package com.jallario.data.DTO.request;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;

import java.util.List;

import lombok.Data;

@Data
public class FacturaRequestDto {

    @NotBlank(message = "El punto de emisión es requerido.")
    private String puntoEmision;

    @NotBlank(message = "La forma de pago de la empresa es requerida.")
    private String formaPagoEmpresaId;

    @NotBlank(message = "El código de la forma de pago del SRI es requerido.")
    private String codigoFormaPagoSri;

    @NotBlank(message = "La identificación del cliente es requerida.")
    private String identificacionCliente;

    private String observacion;

    @NotEmpty(message = "La factura debe tener al menos un detalle.")
    @Valid
    private List<DetalleItemRequest> detalles;
}
