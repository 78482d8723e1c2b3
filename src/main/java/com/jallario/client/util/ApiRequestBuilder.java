package com.jallario.client.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Arma el cuerpo de las peticiones a Perseo: los campos JSON de la petición más el "api_key".
 */
public class ApiRequestBuilder {

    public static Map<String, Object> withApiKey(String apiKey, Object request, ObjectMapper objectMapper) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (request != null) {
            body.putAll(objectMapper.convertValue(request, new TypeReference<Map<String, Object>>() {}));
        }
        body.put("api_key", apiKey);
        return body;
    }
}
