/*
 * Backs the ValidEnum constraint: initialize reads the annotated enum's constants and the
 * ignoreCase flag once, and isValid then accepts a string only when it equals the name of one of
 * those constants.
 */
package com.jallario.config.validations;

import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;

import java.util.Arrays;

public class ValidEnumValidator implements ConstraintValidator<ValidEnum, String> {

    private Enum<?>[] constantes;
    private boolean ignoreCase;

    @Override
    public void initialize(ValidEnum anotacion) {
        this.constantes = anotacion.enumClass().getEnumConstants();
        this.ignoreCase = anotacion.ignoreCase();
    }

    @Override
    public boolean isValid(String valor, ConstraintValidatorContext context) {
        // Null passes here so that the required check stays with @NotEmpty or @NotNull on the
        // field.
        if (valor == null) {
            return true;
        }
        return Arrays.stream(constantes)
                .anyMatch(c -> ignoreCase ? c.name().equalsIgnoreCase(valor) : c.name().equals(valor));
    }
}
