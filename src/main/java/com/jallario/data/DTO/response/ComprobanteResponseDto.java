/*
 * Declares an empty response type with no fields or methods.
 */
package com.jallario.data.DTO.response;

public class ComprobanteResponseDto {
}
