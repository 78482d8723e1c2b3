/*
 * Carries the identificación used to look up a client, validated with Jakarta Bean Validation
 * constraints.
 */
package com.jallario.data.Perseo.clientes.buscar;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

/**
 * A value passes only if it is non-blank, 9 to 20 characters long and all digits. For example,
 * 123456789 passes, while 12345678 and 12345-6789 fail.
 */
public record BuscarClienteIdentificacionDto(
        @NotBlank(message = "La identificación del cliente es requerida.")
        @Size(min = 9, max = 20, message = "La identificación debe tener entre 9 y 20 dígitos.")
        @Pattern(regexp = "^\\d+$", message = "La identificación debe contener solo dígitos")
        String identificacionCliente
) {
}
