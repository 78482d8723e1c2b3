/*
 * Turns a WebClient error response into an ApiException that wraps an ErrorResponse, for use as an
 * onStatus handler by the Perseo client classes.
 */
package com.jallario.client;

import com.jallario.exceptions.ApiException;

import java.util.Optional;

import org.springframework.http.HttpStatusCode;
import org.springframework.web.reactive.function.client.ClientResponse;

import reactor.core.publisher.Mono;

public class WebClientErrorHandler {

    /**
     * The returned Mono always ends in an error; if the body cannot be decoded as errorType, that
     * decoding error is emitted instead of an ApiException.
     */
    public static <T> Mono<? extends Throwable> handle(ClientResponse response, Class<T> errorType, String endpoint) {
        HttpStatusCode status = response.statusCode();
        // An empty error body must still produce an error, otherwise the response is treated as a success
        return response.bodyToMono(errorType)
                .map(Optional::of)
                .defaultIfEmpty(Optional.empty())
                .flatMap(body -> {
                    // An absent body becomes null here, which ErrorResponse then leaves out of its
                    // JSON.
                    ErrorResponse<T> error = new ErrorResponse<>(
                            status.value(),
                            "Error desde API externa",
                            endpoint,
                            body.orElse(null)
                    );
                    return Mono.error(new ApiException(error));
                });
    }
}
