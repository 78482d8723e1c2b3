/*
 * Builds the payload for creating a client in Perseo from an incoming CreateClienteRequestDto,
 * mapping each field to a lowercase or underscored JSON key and declaring Bean Validation rules.
 * The constructor first fills defaults from ClientesPerseoProperties and the creating user, then
 * copies the client data, so copied values win over defaults. Lombok @Data supplies the accessors.
 */
package com.jallario.data.Perseo.clientes.crear;

import com.jallario.config.properties.ClientesPerseoProperties;
import com.jallario.config.validations.ValidEnum;
import com.jallario.core.enums.TipoIdentificacionEnum;
import com.jallario.data.DTO.request.CreateClienteRequestDto;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;
import jakarta.validation.constraints.Size;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class ClienteRequestDto {

    @JsonProperty("identificacion")
    @NotNull(message = "El campo de identificación es requerido.")
    @Size(min = 9, max = 20, message = "El campo de identificción debe tener entre 9 y 20 caracteres")
    private String identificacion;

    /**
     * Must be non-empty and is checked against TipoIdentificacionEnum by the project's ValidEnum
     * constraint, with case-ignoring turned off.
     */
    @JsonProperty("tipoidentificacion")
    @NotEmpty(message = "El campo de tipo de identificación es requerido.")
    @ValidEnum(enumClass = TipoIdentificacionEnum.class,
            message = "El tipo de identificacion debe ser solo un caracter -> C: Cedula; R: Ruc; P: Pasaporte; F: Consumidor final",
            ignoreCase = false)
    private String tipoIdentificacion;

    @JsonProperty(value = "codigocontable")
    private String codigoContable;

    @JsonProperty(value = "razonsocial")
    @NotNull(message = "La razón social es requerida")
    @Size(min = 1, max = 300, message = "La razón social debe contener entre 1 y 300 caracteres")
    private String razonSocial;

    @JsonProperty(value = "nombrecomercial")
    private String nombreComercial;

    @JsonProperty(value = "email")
    @NotEmpty(message = "El email es requerido")
    @Email(message = "El correo debe ser válido")
    @Size(max = 300, message = "El email no debe superar los 300 caracteres")
    private String email;

    @JsonProperty(value = "telefono1")
    @Pattern(regexp = "^\\d{10,15}$", message = "El teléfono debe tener entre 10 y 15 dígitos")
    private String telefono1;

    @JsonProperty(value = "clientes_gruposid")
    @NotNull(message = "el campo de clientes grupos id es requerido")
    private Integer clientesGruposId;

    @JsonProperty(value = "direccion")
    private String direccion;

    @JsonProperty(value = "estado")
    private Boolean estado;

    /**
     * Has no JsonProperty, so the key follows the field name; the value is a string with no
     * separators, largest unit first, so 14:05:09 ends in "140509".
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss")
    private LocalDateTime fechaCreacion;

    @JsonProperty(value = "tarifasid")
    private Integer tarifasId;

    @JsonProperty(value = "forma_pago_empresaid")
    private Integer formaPagoEmpresaId;

    @JsonProperty(value = "ordenvisita")
    private Integer ordenVisita;

    @JsonProperty("usuariocreacion")
    @NotEmpty(message = "El usuario creador es requerido")
    @Size(max = 25, message = "El usuario no puede superar los 25 caracteres")
    private String usuarioCreacion;

    /**
     * The two steps must run in this order; swapped, the defaults would overwrite request data
     * such as estado.
     */
    public ClienteRequestDto(
            ClientesPerseoProperties props,
            String usuarioCreacion,
            CreateClienteRequestDto dto
    ) {
        this.inicializarCreacionCliente(props, usuarioCreacion);
        this.fromClienteFacturaRequestDto(dto);
    }

    /**
     * Sets the defaults: estado starts true, fechaCreacion is the local time at construction, and
     * codigoContable comes from configuration, not from the request.
     */
    private void inicializarCreacionCliente(ClientesPerseoProperties props,
                                             String usuarioCreacion){
        this.estado = true;
        this.fechaCreacion = LocalDateTime.now();
        this.codigoContable = props.getCodigoContable();
        this.usuarioCreacion = usuarioCreacion;
    }

    /**
     * clientesGruposId, tarifasId, formaPagoEmpresaId and ordenVisita are not copied here and stay
     * null.
     */
    private void fromClienteFacturaRequestDto(CreateClienteRequestDto dto){
        this.identificacion = dto.getIdentificacion();
        this.tipoIdentificacion = dto.getTipoIdentificacion();
        this.razonSocial = dto.getRazonSocial();
        this.nombreComercial = dto.getNombreComercial();
        this.email = dto.getEmail();
        this.telefono1 = dto.getTelefono1();
        this.direccion = dto.getDireccion();
        // Replaces the earlier default true with the request's value, including null.
        this.estado = dto.getEstado();
    }

}
