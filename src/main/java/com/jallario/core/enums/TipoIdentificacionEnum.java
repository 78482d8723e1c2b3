package com.jallario.core.enums;

/**
 * Callers use the single-letter names as they are, so renaming one changes name() and valueOf().
 */
public enum TipoIdentificacionEnum {

    C, //CEDULA
    R, // RUC
    P, //PASAPORTE
    F, //FISICA
}
