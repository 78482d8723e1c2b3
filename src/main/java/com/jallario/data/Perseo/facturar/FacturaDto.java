/*
 * Holds an invoice payload whose JSON keys come from the annotations, with dates written as
 * compact digit strings. It is filled in stages: the constructor records the creating user,
 * cargarInformacionInicial stamps dates, a random id and configured ids, and
 * cargarInformacionComercial sets numbering and payment codes. cargarInformacionContable and
 * crearConceptoDeLaFactura then read those fields and total, so they must run after them and after
 * total is set. Nothing here sets total; until a caller does, it stays null.
 */
package com.jallario.data.Perseo.facturar;

import com.jallario.config.properties.FacturacionProperties;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import lombok.Data;

@Data
public class FacturaDto {
    @JsonProperty("establecimiento")
    private String establecimiento;
    @JsonProperty("puntoemision")
    private String puntoEmision;
    @JsonProperty("secuencial")
    private String secuencial;
    @JsonProperty("sri_documentoscodigo")
    private String sriDocumentosCodigo;
    @JsonProperty("forma_pago_empresaid")
    private String formaPagoEmpresaId;
    @JsonProperty("forma_pago_sri_codigo")
    private String formaPagoSriCodigo;
    @JsonProperty("clientesid")
    private Integer clientesId;
    @JsonProperty("clientes_sucursalesid")
    private Integer clientesSucursalesId;
    @JsonProperty("secuenciasid")
    private Integer secuenciasId;
    @JsonProperty("cajasid")
    private Integer cajasId;
    @JsonProperty("centros_costosid")
    private Integer centrosCostosId;
    @JsonProperty("almacenesid")
    private Integer almacenesId;
    @JsonProperty("facturadoresid")
    private Integer facturadoresId;
    @JsonProperty("vendedoresid")
    private Integer vendedoresId;
    @JsonProperty("tarifasid")
    private Integer tarifasId;
    /**
     * Emission and due dates serialize as eight-digit yyyyMMdd strings; fechaCreacion below adds
     * hours, minutes and seconds.
     */
    @JsonProperty("emision")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMdd")
    private LocalDate emision;
    @JsonProperty("vence")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMdd")
    private LocalDate vence;
    @JsonProperty("fechacreacion")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss")
    private LocalDateTime fechaCreacion;
    @JsonProperty("usuariocreacion")
    private String usuarioCreacion;
    @JsonProperty("dispositivo")
    private String dispositivo;
    /**
     * The JSON key is "uui" while the field is uuid; renaming the field leaves the key unchanged.
     */
    @JsonProperty("uui")
    private String uuid;
    @JsonProperty("concepto")
    private String concepto;
    @JsonProperty("observacion")
    private String observacion;
    @JsonProperty("subtotal")
    private BigDecimal subtotal;
    @JsonProperty("subtotalsiniva")
    private BigDecimal subtotalSinIva;
    @JsonProperty("subtotalconiva")
    private BigDecimal subtotalConIva;
    @JsonProperty("total_descuento")
    private BigDecimal totalDescuento;
    @JsonProperty("subtotalneto")
    private BigDecimal subtotalNeto;
    @JsonProperty("total_ice")
    private BigDecimal totalIce;
    @JsonProperty("total_iva")
    private BigDecimal totalIva;
    @JsonProperty("total")
    private BigDecimal total;
    @JsonProperty("totalneto")
    private BigDecimal totalNeto;
    @JsonProperty("empresaid")
    private Integer empresaId;
    @JsonProperty("usuarioid")
    private Integer usuarioId;
    private List<DetalleFacturaDto> detalles;
    private MovimientoFacturaDto movimiento;

    public FacturaDto(String usuarioSession) {
        this.usuarioCreacion = usuarioSession;
    }

    public void cargarInformacionInicial(FacturacionProperties props) {
        // Creation time and emission date come from separate clock reads, so a call right at
        // midnight can give them different days.
        this.fechaCreacion = LocalDateTime.now();
        this.emision = LocalDate.now();
        // Due date is always emission plus 30 calendar days, and plusDays rolls over month and
        // year ends.
        this.vence = emision.plusDays(30);
        this.dispositivo = props.getDispositivo();
        this.uuid = UUID.randomUUID().toString();
        this.cajasId = props.getCajasId();
        this.centrosCostosId = props.getCentroCostosId();
        this.almacenesId = props.getAlmacenesId();
        this.facturadoresId = props.getFacturadoresId();
        this.vendedoresId = props.getVendedoresId();
    }

    public void cargarInformacionComercial(String establecimiento, String puntoEmision, String secuencia, String sriDocumentosCodigo, String formaPagoEmpresaId, String formaPagoSriCodigo, Integer secuenciaId) {
        this.establecimiento = establecimiento;
        this.puntoEmision = puntoEmision;
        this.secuencial = secuencia;
        this.sriDocumentosCodigo = sriDocumentosCodigo;
        this.formaPagoEmpresaId = formaPagoEmpresaId;
        this.formaPagoSriCodigo = formaPagoSriCodigo;
        this.secuenciasId = secuenciaId;
    }

    public void cargarInformacionContable() {
        this.movimiento = new MovimientoFacturaDto();
        this.movimiento.setFormaPagoEmpresaid(this.formaPagoEmpresaId);
        this.movimiento.setFormaPagoSri(this.formaPagoSriCodigo);
        this.movimiento.setCajasId(this.cajasId);
        this.movimiento.setDocumentoOrigen(this.secuencial);
        // Copies the total reference at call time; setting a new total later does not update the
        // movement's amount.
        this.movimiento.setImporte(this.total);
        // The movement takes its own date from the clock rather than from emision, with its due
        // date again 30 days later.
        this.movimiento.setFechaMovimiento(LocalDate.now());
        this.movimiento.setFechaVence(this.movimiento.getFechaMovimiento().plusDays(30));
    }

    public void crearConceptoDeLaFactura() {
        // With "001", "002", "000000123" and total 11.50 this yields "Venta: 001-002-000000123 Con
        // el total de: 11.50". Any null field appears as the text "null".
        this.concepto = "Venta: " + this.establecimiento + "-" + this.puntoEmision + "-" + this.secuencial + " Con el total de: " + this.total;
    }
}
