/*
 * Error body written as JSON, for example by CustomAccessDeniedHandler: error fills status and
 * message, errorFields adds per-field messages under a fixed validation message, and null fields
 * are left out of the output.
 */
package com.jallario.utils;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiResponse<T> {

  private int status;
  private String message;
  private Map<String, String> errorsFields;

  public static <T> ApiResponse<T> error(int status, String message) {
    return new ApiResponse<>(status, message, null);
  }

  public static <T> ApiResponse<T> errorFields(int status, Map<String, String> errorsFields) {
    return new ApiResponse<>(status, "Error en la validación de los campos", errorsFields);
  }
}
