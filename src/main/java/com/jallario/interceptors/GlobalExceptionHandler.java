package com.jallario.interceptors;

import com.jallario.auth.service.AutenticationService;
import com.jallario.core.service.slack.NotificationService;
import com.jallario.exceptions.ApiException;
import com.jallario.exceptions.CustomException;
import com.jallario.utils.ApiResponse;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.FieldError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.async.AsyncRequestTimeoutException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * Interceptor para controlar los errores de todas las peticiones
 */
@AllArgsConstructor
@Hidden
@RestControllerAdvice
@Slf4j
public class GlobalExceptionHandler {

  private final NotificationService notificationService;
  private final AutenticationService autenticationService;

  /**
   * Inceptor para controlar los errores globales parametrizados
   *
   * @param ex CustomEsception, esta excepcion tiene un status y un mensaje
   * @param request WebRequest
   * @return ResponseEntity<ApiResponse < Object>>
   */
  @ExceptionHandler(CustomException.class)
  public ResponseEntity<ApiResponse<Object>> handleCustomException(CustomException ex, WebRequest request) {
    // The body code and the HTTP status both come from ex.getHttpStatus(), so they always match.
    ApiResponse<Object> response = ApiResponse.error(ex.getHttpStatus().value(), ex.getMessage());

    // Notificar a slack
    String userSession = autenticationService.getMyParameter("preferred_username");
    // Every handler in this class sends a notification, so routine client errors such as 404 or
    // bad input also produce one.
    notificationService.enviarNotificacionError("Usuario: " + userSession + "\nError de CustomException", ex.getMessage());

    return new ResponseEntity<>(response, ex.getHttpStatus());
  }

  /**
   * Inceptor para controlar los errores de ApiException
   *
   * @param ex Excepcion injectada
   * @return ResponseEntity<ApiResponse < ?>>
   */
  @ExceptionHandler(ApiException.class)
  public ResponseEntity<ApiResponse<?>> handleApiException(ApiException ex) {
    var error = ex.getError();
    // resolve returns null for codes with no HttpStatus constant, for example 999; those are
    // answered as 500 below.
    var status = HttpStatus.resolve(error.getStatus());

    // Si el código no es válido
    if (status == null) {
      status = HttpStatus.INTERNAL_SERVER_ERROR;
    }

    // Notificar a slack
    String userSession = autenticationService.getMyParameter("preferred_username");
    // The client gets only a generic message with the user name; the upstream body goes only into
    // the notification.
    ApiResponse<Object> apiResponse = ApiResponse.error(status.value(),
        "Usuario: " + userSession + "\nError en interconexión interna");
    // String.valueOf keeps a null body from failing; it is sent as the text "null".
    notificationService.enviarNotificacionError("Error de ApiException", String.valueOf(ex.getError().getBody()));

    return new ResponseEntity<>(apiResponse, status);
  }

  /**
   * Inceptor para controlar los errores de AsyncRequestTimeoutException
   *
   * @return ResponseEntity<ApiResponse < Object>>
   */
  @ExceptionHandler(AsyncRequestTimeoutException.class)
  public ResponseEntity<ApiResponse<Object>> handleAsyncRequestTimeoutException() {
    // Retornar respuesta personalizada
    ApiResponse<Object> response = ApiResponse.error(HttpStatus.REQUEST_TIMEOUT.value(),
        "La solicitud ha tardado demasiado tiempo en procesarse.");

    // Notificar en Slack
    String userSession = autenticationService.getMyParameter("preferred_username");
    notificationService.enviarNotificacionError("Usuario: " + userSession + "\nError de AsyncRequestTimeoutException",
        response.getMessage());

    // The HTTP status is read back from the body, so both stay at 408.
    return ResponseEntity.status(response.getStatus()).body(response);
  }

  /**
   * Inceptor para controlar los errores de NoHandlerFoundException
   *
   * @param ex Exception injectada
   * @param request WebRequest
   * @return ResponseEntity<ApiResponse < Object>>
   */
  @ExceptionHandler(NoHandlerFoundException.class)
  public ResponseEntity<ApiResponse<Object>> handleNoHandlerFoundException(NoHandlerFoundException ex,
                                                                           WebRequest request) {
    log.error("Ruta no encontrada:", ex);
    // Unknown routes answer 404 with a fixed message; the details stay in the log.
    ApiResponse<Object> response = ApiResponse.error(HttpStatus.NOT_FOUND.value(), "La ruta solicitada no existe");
    String userSession = autenticationService.getMyParameter("preferred_username");
    notificationService.enviarNotificacionError("Usuario: " + userSession + "\nError de NoHandlerFoundException",
        response.getMessage());
    return ResponseEntity.status(response.getStatus()).body(response);
  }

  /**
   * Inceptor para controlar los errores de HttpMessageNotReadableException
   *
   * @param ex Exception injectada
   * @param request WebRequest
   * @return ResponseEntity<ApiResponse < Object>>
   */
  @ExceptionHandler(HttpMessageNotReadableException.class)
  public ResponseEntity<ApiResponse<Object>> handleMessageNotReadableException(HttpMessageNotReadableException ex,
                                                                               WebRequest request) {
    log.error("Ruta no encontrada:", ex);
    // Unreadable bodies, such as malformed JSON or a value of the wrong type, answer 406 rather
    // than 400.
    ApiResponse<Object> response = ApiResponse.error(HttpStatus.NOT_ACCEPTABLE.value(),
        "Revisar los parámetros requeridos en esta petición");
    String userSession = autenticationService.getMyParameter("preferred_username");
    notificationService.enviarNotificacionError("Usuario: " + userSession + "\nError de HttpMessageNotReadableException",
        response.getMessage());
    return ResponseEntity.status(response.getStatus()).body(response);
  }


  /**
   * Requests with an unsupported HTTP method also answer 406, with the same body shape as the
   * other handlers.
   */
  @ExceptionHandler(HttpRequestMethodNotSupportedException.class)
  public ResponseEntity<ApiResponse<Object>> handleMethodNotSupportedException(HttpRequestMethodNotSupportedException ex,
                                                                               WebRequest request) {
    log.error("Metodo no soportado", ex);
    ApiResponse<Object> response = ApiResponse.error(HttpStatus.NOT_ACCEPTABLE.value(),
        "El método de la petición no es correcta");
    String userSession = autenticationService.getMyParameter("preferred_username");
    notificationService.enviarNotificacionError("Usuario: " + userSession
            + "\nError de HttpRequestMethodNotSupportedException", response.getMessage());
    return ResponseEntity.status(response.getStatus()).body(response);
  }

  /**
   * Maneja las excepciones cuando un método anotado con @Valid falla en la
   * validación.
   *
   * @param ex La excepción MethodArgumentNotValidException.
   * @return ResponseEntity con código de estado 406 y un mapa de errores por
   * campo.
   */
  @ExceptionHandler(MethodArgumentNotValidException.class)
  public ResponseEntity<ApiResponse<Object>> handleValidationExceptions(MethodArgumentNotValidException ex) {
    log.warn("Exception por validacion de campos {}", ex);

    // One message per field: when a field fails several constraints, put overwrites, and only the
    // last message visited is kept.
    Map<String, String> errors = new HashMap<>();
    ex.getBindingResult().getAllErrors().forEach(error -> {
      // Every binding error must be a FieldError; an object-level error would make this cast throw
      // ClassCastException.
      String fieldName = ((FieldError) error).getField();
      String errorMessage = error.getDefaultMessage();
      errors.put(fieldName, errorMessage);
    });

    // errorFields returns the map to the client, and the notification reads it back through
    // getErrorsFields().
    ApiResponse<Object> response = ApiResponse.errorFields(HttpStatus.NOT_ACCEPTABLE.value(), errors);
    String userSession = autenticationService.getMyParameter("preferred_username");
    notificationService.enviarNotificacionError("Usuario: " + userSession
            + "\nError de MethodArgumentNotValidException",
        response.getMessage() + "\n*Campos:*\n\n" + response.getErrorsFields());

    return ResponseEntity.status(response.getStatus()).body(response);
  }


  /**
   * Inceptor para controlar los errores generales
   *
   * @param ex Exception injectada
   * @param request WebRequest
   * @return ResponseEntity<ApiResponse < Object>>
   */
  @ExceptionHandler(Exception.class)
  public ResponseEntity<ApiResponse<Object>> handleGlobalException(Exception ex, WebRequest request) {
    // Spring picks the most specific matching handler, so this runs only for exceptions no handler
    // above covers. The cause is logged and never returned.
    log.error("Excepción no controlada:", ex);
    ApiResponse<Object> response =
        ApiResponse.error(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Ha ocurrido un error, no se logró culminar el " +
            "proceso.");

    String userSession = autenticationService.getMyParameter("preferred_username");
    // Notificar en Slack
    notificationService.enviarNotificacionError("Usuario: " + userSession + "\nError de Exception",
        response.getMessage());

    return ResponseEntity.status(response.getStatus()).body(response);
  }
}
