/*
 * Holds codigoContable, read from configuration under the clientes prefix; ClienteServiceImpl
 * hands this whole bean to ClienteRequestDto when registering a client.
 */
package com.jallario.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

@Data
@Component
@ConfigurationProperties(prefix = "clientes")
public class ClientesPerseoProperties {
    private String codigoContable;
}
