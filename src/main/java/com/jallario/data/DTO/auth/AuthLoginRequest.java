/*
 * Carries login credentials; both fields must be non-blank, so empty or whitespace-only values
 * fail validation.
 */
package com.jallario.data.DTO.auth;

import jakarta.validation.constraints.NotBlank;

public record AuthLoginRequest(
        @NotBlank(message = "El usuario es requerido.")
        String username,
        @NotBlank(message = "La contraseña es requerida.")
        String password
) {
}
