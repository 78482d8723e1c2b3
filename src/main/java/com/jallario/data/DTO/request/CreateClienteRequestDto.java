/*
 * Describes the body for registering a client, with Bean Validation rules checked when a
 * controller marks it @Valid; nombreComercial, direccion and estado carry no constraints.
 */
package com.jallario.data.DTO.request;

import com.jallario.config.validations.ValidEnum;
import com.jallario.core.enums.TipoIdentificacionEnum;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import lombok.Data;

@Data
public class CreateClienteRequestDto {

    @NotNull(message = "El campo de identificación es requerido.")
    @Size(min = 9, max = 20, message = "El campo de identificción debe tener entre 9 y 20 caracteres")
    private String identificacion;

    /**
     * NotEmpty rejects null and empty text, and ValidEnum then requires an exact, case-sensitive
     * match with a TipoIdentificacionEnum constant name.
     */
    @NotEmpty(message = "El campo de tipo de identificación es requerido.")
    @ValidEnum(enumClass = TipoIdentificacionEnum.class,
            message = "El tipo de identificacion debe ser solo un caracter -> C: Cedula; R: Ruc; P: Pasaporte; F: Consumidor final",
            ignoreCase = false)
    private String tipoIdentificacion;

    @NotNull(message = "La razón social es requerida")
    @Size(min = 1, max = 300, message = "La razón social debe contener entre 1 y 300 caracteres")
    private String razonSocial;

    private String nombreComercial;

    @NotEmpty(message = "El email es requerido")
    @Email(message = "El correo debe ser válido")
    @Size(max = 300, message = "El email no debe superar los 300 caracteres")
    private String email;

    /**
     * Null passes this pattern; a present value must be 10 to 15 digits and nothing else, so a
     * ten-digit string passes while a leading plus sign or any space fails.
     */
    @Pattern(regexp = "^\\d{10,15}$", message = "El teléfono debe tener entre 10 y 15 dígitos")
    private String telefono1;

    private String direccion;

    private Boolean estado;
}
