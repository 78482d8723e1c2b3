/*
 * Binds settings under the perseo prefix: an apikey plus one string per remote operation, covering
 * client lookup and creation, tax types, invoice creation, payment methods and sequences; unset
 * values stay null.
 */
package com.jallario.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

@Data
@Component
@ConfigurationProperties(prefix = "perseo")
public class WebClientPerseoProperties {
    private String apikey;
    private String queryClientes;
    private String crearCliente;
    private String tiposIvas;
    private String crearFactura;
    private String formasPagoEmpresa;
    private String formasPagoSri;
    private String secuenciasUrl;
}
