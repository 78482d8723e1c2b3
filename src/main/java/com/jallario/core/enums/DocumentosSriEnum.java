/*
 * Pairs each SRI document type with a name and a code; FACTURA, with code "01", is its only
 * constant.
 */
package com.jallario.core.enums;

import lombok.Getter;

@Getter
public enum DocumentosSriEnum {

    FACTURA("FACTURA", "01");

    private String documento;
    private String codigo;

    DocumentosSriEnum(String documento, String codigo) {
        this.documento = documento;
        this.codigo = codigo;
    }

}
