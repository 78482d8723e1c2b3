/*
 * Binds the invoicing settings under the facturacion prefix; dispositivo is text and the rest are
 * Integer ids or factors, left null when configuration omits them.
 */
package com.jallario.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

@Data
@Component
@ConfigurationProperties(prefix = "facturacion")
public class FacturacionProperties {
    private String dispositivo;
    private Integer cajasId;
    private Integer centroCostosId;
    private Integer almacenesId;
    private Integer facturadoresId;
    private Integer vendedoresId;
    private Integer medidasId;
    private Integer cantidadFactor;
}
