/*
 * Builds an invoice from an incoming request, sends it to the external invoicing API and stores it
 * locally once it is accepted. procesarComprobante first gets the sequence, payment methods and
 * client by blocking on their services. It then maps the request items to detail DTOs, computes
 * the totals and loads the header data into a FacturaDto. The API reply is cut down to its first
 * invoice, and empty replies or API faults are turned into CustomException. Saving the header and
 * details is a side step, and its failures are logged and reported without failing the returned
 * Mono.
 */
package com.jallario.strategy.comprobantes.factura;

import com.jallario.auth.service.AutenticationService;
import com.jallario.client.perseo.ApiFacturaClient;
import com.jallario.config.properties.FacturacionProperties;
import com.jallario.core.enums.DocumentosSriEnum;
import com.jallario.core.mappers.perseo.facturacion.CalculosFacturaMapper;
import com.jallario.core.mappers.perseo.facturacion.DetalleItemMapper;
import com.jallario.core.repository.FacturaDetalleRepository;
import com.jallario.core.repository.FacturaRepository;
import com.jallario.core.service.ClienteService;
import com.jallario.core.service.FormasPagoService;
import com.jallario.core.service.SecuenciaService;
import com.jallario.core.service.calculos.FacturaCalculatorService;
import com.jallario.core.service.slack.NotificationService;
import com.jallario.data.DTO.request.DetalleItemRequest;
import com.jallario.data.DTO.request.FacturaRequestDto;
import com.jallario.data.Perseo.clientes.Cliente;
import com.jallario.data.Perseo.facturar.DetalleFacturaDto;
import com.jallario.data.Perseo.facturar.FacturaDto;
import com.jallario.data.Perseo.facturar.FacturaTotales;
import com.jallario.data.Perseo.facturar.crear.FacturaData;
import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresa;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSri;
import com.jallario.data.Perseo.secuencias.Secuencia;
import com.jallario.exceptions.ApiException;
import com.jallario.exceptions.CustomException;
import com.jallario.strategy.ComprobanteStrategy;
import com.jallario.utils.StringUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.validation.annotation.Validated;

import reactor.core.publisher.Mono;

@Component
@RequiredArgsConstructor
@Slf4j
public class FacturaStrategy implements ComprobanteStrategy<FacturaRequestDto> {

    private final FacturacionProperties facturacionProperties;
    private final SecuenciaService secuenciaService;
    private final FormasPagoService formasPagoService;
    private final ClienteService clienteService;
    private final FacturaCalculatorService calculatorService;
    private final ApiFacturaClient apiFacturaClient;
    private final FacturaRepository facturaRepository;
    private final FacturaDetalleRepository facturaDetalleRepository;
    private final NotificationService notificationService;
    private final AutenticationService autenticationService;

    /**
     * The SRI code from this enum entry is also written into the invoice's commercial information.
     */
    @Override
    public String getCodigoDocumentoSri() {
        return DocumentosSriEnum.FACTURA.getCodigo();
    }

    /**
     * The factory registers this strategy under this value in upper case.
     */
    @Override
    public String tipoComprobante() {
        return DocumentosSriEnum.FACTURA.getDocumento();
    }

    /**
     * The four lookups block one after another before the reactive pipeline is built, so this
     * method must not run on a non-blocking thread. If a lookup completes empty, block returns
     * null, and the dereference that follows throws before any request is sent.
     */
    @Override
    @Validated
    public Mono<FacturaData> procesarComprobante(FacturaRequestDto requestDto) {

        Secuencia secuenciaModel = secuenciaService.obtenerSecuenciaByPuntoEmision(requestDto.getPuntoEmision()).block();
        FormasPagoEmpresa formaPagoEmpresaModel = formasPagoService.obtenerFormaPagoEmpresaPorId(requestDto.getFormaPagoEmpresaId()).block();
        FormasPagoSri formaPagoSriModel = formasPagoService.obtenerFormaPagoSriPorCodigo(requestDto.getCodigoFormaPagoSri()).block();
        Cliente clienteModel = clienteService.obtenerClientePorIdentificacion(requestDto.getIdentificacionCliente()).block();
        log.warn("Cliente encontrado {}", clienteModel);

        // Construir el FacturaDto a partir del DTO entrante
        FacturaDto factura = new FacturaDto(autenticationService.getMyParameter("preferred_username"));
        factura.setClientesId(clienteModel.clientesId());
        // The details must be set before calcularTotales, which computes the totals from exactly
        // this list.
        factura.setDetalles(mapDetailsDto(requestDto.getDetalles()));


        // Mapear los cálculos al FacturaDto
        FacturaTotales totales = calculatorService.calcularTotales(factura.getDetalles());
        new CalculosFacturaMapper().mapCalculosToFacturaDto(factura, totales);
        factura.cargarInformacionInicial(facturacionProperties);
        // The sequence number is zero-padded to the configured width, for example numeroActual 42
        // with numeroDigitos 9 gives "000000042".
        factura.cargarInformacionComercial(secuenciaModel.establecimiento(), secuenciaModel.puntoEmision(), StringUtils.padWithZeros(secuenciaModel.numeroActual(), secuenciaModel.numeroDigitos()), getCodigoDocumentoSri(), formaPagoEmpresaModel.formaPagoEmpresaId(), formaPagoSriModel.formaPagoSriCodigo(), secuenciaModel.secuenciasId());
        factura.cargarInformacionContable();
        factura.crearConceptoDeLaFactura();

        log.info("factura: {}", factura);
        factura.setObservacion(requestDto.getObservacion());
        return apiFacturaClient.crearFacturaApi(factura)
                .flatMap(res -> {
                    log.info("response bill {}", res);
                    // A reply with no invoices is treated the same as an empty Mono: a 404
                    // CustomException.
                    if (res == null || res.facturas() == null || res.facturas().isEmpty()) {
                        return Mono.error(new CustomException("Ocurrió un error al obtener la respuesta de la factura, no se encontró contenido.", HttpStatus.NOT_FOUND));
                    }
                    // The local save runs synchronously inside flatMap and only after the API
                    // accepted the invoice. Its failures are swallowed, so the caller still
                    // receives the first returned invoice.
                    almacenarFacturaAceptada(factura);
                    return Mono.just(res.facturas().get(0));
                })
                .switchIfEmpty(Mono.error(new CustomException("Ocurrió un error al obtener la respuesta de la factura, no se encontró contenido.", HttpStatus.NOT_FOUND)))
                .onErrorResume(ApiException.class, ex -> {
                    Object body = ex.getError().getBody();
                    if (body instanceof JsonNode jsonNode) {
                        String value = jsonNode.at("/fault/faultstring").asText(null);
                        if (value != null) {
                            return Mono.error(new CustomException("Usuario: " + factura.getUsuarioCreacion() + "\nError de interconexión con respuesta: " + value + " \n\n*Factura:*\n " + factura.getConcepto(), HttpStatus.BAD_REQUEST));
                        }
                    }
                    log.info("response en service {}", ex.getError());
                    return Mono.error(ex);
                });
    }

    /**
     * The header is inserted first, and its generated id links the detail rows. A null id skips
     * the details and only logs. Any exception is logged and sent through the notification service
     * instead of being propagated, so a header may be stored without its details.
     */
    private void almacenarFacturaAceptada(FacturaDto dto) {
        try {
            Long id = facturaRepository.insertarCabeceraYObtenerId(dto);
            if (id != null) {
                log.info("Insertando detalles en la factura con id: {}", id);
                facturaDetalleRepository.insertarDetalles(dto.getDetalles(), id);
            } else {
                log.error("No se encontró el identificador de la factura almacenada");
            }
        } catch (Exception e) {
            log.error("Ocurrio un error al almacenar la factura o su detalle", e);
            notificationService.enviarNotificacionError("ERROR AL GUARDAR LA FACTURA", e.getMessage());
        }
    }

    /**
     * Keeps the request order, mapping each item with the billing properties. An empty list gives
     * an empty detail list, and a null list throws NullPointerException.
     */
    private List<DetalleFacturaDto> mapDetailsDto(List<DetalleItemRequest> detalles) {
        List<DetalleFacturaDto> detailsDto = new ArrayList<>();
        for (var detalleItemRequest : detalles) {
            detailsDto.add(new DetalleItemMapper().mapToDetalleFactura(detalleItemRequest, facturacionProperties));
        }
        return detailsDto;
    }

}
