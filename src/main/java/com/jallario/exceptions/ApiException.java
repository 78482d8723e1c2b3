/*
 * Unchecked exception that carries a whole ErrorResponse, so handlers can read its status and body
 * while getMessage returns its mensaje.
 */
package com.jallario.exceptions;

import com.jallario.client.ErrorResponse;

public class ApiException extends RuntimeException {

  private final ErrorResponse<?> error;

  public ApiException(ErrorResponse<?> error) {
    super(error.getMensaje());  // Pasas el mensaje al constructor de RuntimeException
    this.error = error;
  }

  public ErrorResponse<?> getError() {
    return error;
  }
}
