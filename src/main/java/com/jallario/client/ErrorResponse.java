/*
 * Holds a failed external call's status, message, endpoint and error body; Lombok adds only
 * getters, and Jackson omits null fields when serializing it.
 */
package com.jallario.client;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ErrorResponse<T>  {

    private int status;
    private String mensaje;
    private String endpoint;
    private T body;

    /**
     * Leaves status at 0 and every other field null.
     */
    public ErrorResponse() {}

    public ErrorResponse(int status, String mensaje, String endpoint, T body) {
        this.status = status;
        this.mensaje = mensaje;
        this.endpoint = endpoint;
        this.body = body;
    }
}
