/*
 * Feeds hand-built ClientResponse objects to WebClientErrorHandler.handle and blocks, expecting an
 * ApiException whose ErrorResponse holds the status code, the body read as String and the endpoint
 * passed in.
 */
package com.jallario.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;

import com.jallario.exceptions.ApiException;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.web.reactive.function.client.ClientResponse;

class WebClientErrorHandlerTest {

  private ApiException manejar(ClientResponse response) {
    // block() rethrows the Mono's error, which catchThrowable captures for the type check.
    Throwable error = catchThrowable(() -> WebClientErrorHandler.handle(response, String.class, "http://perseo/api").block());
    assertThat(error).isInstanceOf(ApiException.class);
    return (ApiException) error;
  }

  @Test
  void convierteLaRespuestaDeErrorConOSinCuerpoEnApiException() {
    ErrorResponse<?> conCuerpo = manejar(ClientResponse.create(HttpStatus.CONFLICT).body("duplicado").build()).getError();
    assertThat(conCuerpo.getStatus()).isEqualTo(409);
    assertThat(conCuerpo.getBody()).isEqualTo("duplicado");
    assertThat(conCuerpo.getEndpoint()).isEqualTo("http://perseo/api");

    ErrorResponse<?> vacio = manejar(ClientResponse.create(HttpStatus.BAD_GATEWAY).build()).getError();
    assertThat(vacio.getStatus()).isEqualTo(502);
    // With no body the status is still kept and the body is null.
    assertThat(vacio.getBody()).isNull();
  }
}
