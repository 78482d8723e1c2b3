package com.jallario.client.perseo;

import com.jallario.client.WebClientErrorHandler;
import com.jallario.client.util.ApiRequestBuilder;
import com.jallario.config.properties.WebClientPerseoProperties;
import com.jallario.data.Perseo.facturar.FacturaDto;
import com.jallario.data.Perseo.facturar.crear.FacturasResponse;
import com.jallario.data.Perseo.facturar.crear.RequestCreateBillsPerseo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

/**
 * Cliente para interactuar con la API de Perseo relacionada con facturas.
 */
@Service
@RequiredArgsConstructor
public class ApiFacturaClient {

    /**
     * Cliente HTTP para realizar las peticiones a la API de Perseo.
     */
    private final WebClient webClient;

    /**
     * Propiedades de configuración para las URLs y API Key de Perseo.
     */
    private final WebClientPerseoProperties perseoProps;
    /**
     * Conversor JSON para transformar el cuerpo de la solicitud.
     */
    private final ObjectMapper objectMapper;

    /**
     * Crea una factura en Perseo a partir de un objeto DTO.
     *
     * Construye la solicitud con la API Key y hace un POST a la URL configurada
     * para la creación de facturas.
     *
     * @param factura Objeto FacturaDto que contiene los datos de la factura a crear.
     * @return Mono<FacturasResponse> con la respuesta de la API con la factura creada.
     */
    public Mono<FacturasResponse> crearFacturaApi(FacturaDto factura) {
        // The single invoice is wrapped by fromSingleBill before the API key is added.
        RequestCreateBillsPerseo request = RequestCreateBillsPerseo.fromSingleBill(factura);
        // The error body below is decoded as JsonNode, not String as in the other clients, so
        // ApiException keeps it as a tree. A body that is not valid JSON makes decoding fail, and
        // that error is raised instead.
        Map<String, Object> body = ApiRequestBuilder.withApiKey(perseoProps.getApikey(), request, objectMapper);
        System.out.println(request);
        // Only 4xx and 5xx go to the error handler. Any other status is decoded as
        // FacturasResponse, and nothing is sent until the Mono is subscribed.
        return webClient.post()
                .uri(perseoProps.getCrearFactura())
                .bodyValue(body)
                .retrieve()
                .onStatus(
                        status -> status.is4xxClientError() || status.is5xxServerError(),
                        response -> WebClientErrorHandler.handle(response, JsonNode.class, perseoProps.getCrearFactura())
                )
                .bodyToMono(FacturasResponse.class);
    }
}
