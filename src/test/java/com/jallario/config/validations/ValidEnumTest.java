/*
 * Runs Bean Validation on the tipoIdentificacion property of CreateClienteRequestDto, and on a
 * local record, to check that only enum constant names pass, that case matters unless ignoreCase
 * is set, and that a null gets only the @NotEmpty message.
 */
package com.jallario.config.validations;

import static org.assertj.core.api.Assertions.assertThat;

import com.jallario.core.enums.TipoIdentificacionEnum;
import com.jallario.data.DTO.request.CreateClienteRequestDto;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ValidEnumTest {

  private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

  private Set<String> mensajesTipo(String tipo) {
    CreateClienteRequestDto dto = new CreateClienteRequestDto();
    dto.setTipoIdentificacion(tipo);
    // validateProperty checks just this field, so the otherwise empty DTO's missing fields add no
    // messages.
    return validator.validateProperty(dto, "tipoIdentificacion").stream()
        .map(ConstraintViolation::getMessage).collect(java.util.stream.Collectors.toSet());
  }

  @Test
  void aceptaSoloLasConstantesRespetandoMayusculas() {
    assertThat(mensajesTipo("R")).isEmpty();
    assertThat(mensajesTipo("r")).singleElement().asString().startsWith("El tipo de identificacion debe ser");
    assertThat(mensajesTipo("X")).hasSize(1);
  }

  @Test
  void dejaElNuloANotEmpty() {
    assertThat(mensajesTipo(null)).containsExactly("El campo de tipo de identificación es requerido.");
  }

  @Test
  void ignoraMayusculasCuandoSeIndica() {
    // A local record exercises ignoreCase = true on the same enum without touching the DTO.
    record Tipo(@ValidEnum(enumClass = TipoIdentificacionEnum.class, ignoreCase = true) String valor) {}
    assertThat(validator.validate(new Tipo("p"))).isEmpty();
    assertThat(validator.validate(new Tipo("z"))).hasSize(1);
  }
}
