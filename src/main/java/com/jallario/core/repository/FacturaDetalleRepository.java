/*
 * Stores invoice line items in the t_factura_detalle table, writing each DetalleFacturaDto as one
 * row linked to a parent invoice id. insertarDetalles loops over the list and issues one INSERT
 * per line through JdbcTemplate. The caller supplies the header id that every row receives.
 */
package com.jallario.core.repository;

import com.jallario.data.Perseo.facturar.DetalleFacturaDto;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class FacturaDetalleRepository {

    private final JdbcTemplate jdbcTemplate;

    /**
     * The nineteen placeholders are bound by position in the order of the column list. Adding or
     * moving a column needs the same change to the argument order in insertarDetalle.
     */
    private static final String SQL_INSERT = """
                INSERT INTO facturacionperseo.t_factura_detalle (
                    factura_id,
                    productos_id, centros_costos_id, almacenes_id, medidas_id,
                    cantidad_digitada, cantidad_factor, cantidad,
                    ctrl_negativos, precio, precio_visible, precio_iva,
                    descuento, descuento_valor, costo,
                    iva, servicio,
                    informacion, informacion_detalle
                ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """;

    private void insertarDetalle(DetalleFacturaDto d, Long facturaId) {
        jdbcTemplate.update(
                SQL_INSERT,
                facturaId,
                d.getProductosId(),
                d.getCentrosCostosId(),
                d.getAlmacenesId(),
                d.getMedidasId(),
                d.getCantidadDigitada(),
                d.getCantidadFactor(),
                d.getCantidad(),
                d.getCtrlNegativos(),
                d.getPrecio(),
                d.getPrecioVisible(),
                d.getPrecioIva(),
                d.getDescuento(),
                d.getDescuentoValor(),
                d.getCosto(),
                d.getIva(),
                d.getServicio(),
                d.getInformacion(),
                d.getInformacionDetalle()
        );
    }

    /**
     * Lines are inserted with one statement each, in list order, and an empty list writes nothing.
     * A failing insert stops the loop, and earlier rows stay written unless a surrounding
     * transaction rolls them back.
     */
    public void insertarDetalles(List<DetalleFacturaDto> detalles, Long facturaId) {
        for (DetalleFacturaDto d : detalles) {
            insertarDetalle(d, facturaId);
        }
    }
}
