/*
 * Runtime exception that carries an HttpStatus next to its message, such as NOT_FOUND from the
 * lookup services, readable through getHttpStatus.
 */
package com.jallario.exceptions;

import org.springframework.http.HttpStatus;

import lombok.Getter;

@Getter
public class CustomException extends RuntimeException {

  private final HttpStatus httpStatus;

  public CustomException(String mensaje, HttpStatus httpStatus) {
    super(mensaje);
    this.httpStatus = httpStatus;
  }
}
