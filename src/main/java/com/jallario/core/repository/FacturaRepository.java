/*
 * Inserts an invoice header into t_factura and returns the id the database generates for it, the
 * id that detail rows take as facturaId. The statement is built in a callback that asks the driver
 * for generated keys and binds 32 positional values from FacturaDto, and the KeyHolder collects
 * the returned key columns. When no id can be read, the method logs an error and returns null
 * instead of throwing.
 */
package com.jallario.core.repository;

import com.jallario.data.Perseo.facturar.FacturaDto;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
@Slf4j
public class FacturaRepository {

    private final JdbcTemplate jdbcTemplate;

    /**
     * Runs in a Spring transaction, so a failure during the insert rolls it back. Callers must
     * check for a null result before they insert detail rows.
     */
    @Transactional
    public Long insertarCabeceraYObtenerId(FacturaDto dto) {
        // The 32 placeholders match the column list by position, and the setters below use indexes
        // 1 to 32 in the same order. Columns and indexes must change together.
        String sql = """
                    INSERT INTO facturacionperseo.t_factura (
                        establecimiento, punto_emision, secuencial, sri_documentos_codigo,
                        forma_pago_empresa_id, forma_pago_sri_codigo,
                        clientes_id, clientes_sucursales_id, secuencias_id, cajas_id, centros_costos_id,
                        almacenes_id, facturadores_id, vendedores_id, tarifas_id,
                        emision, vence, fecha_creacion, usuario_creacion,
                        dispositivo, uuid,
                        concepto, observacion,
                        subtotal, subtotal_sin_iva, subtotal_con_iva, total_descuento,
                        subtotal_neto, total_ice, total_iva, total, total_neto
                    ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """;

        KeyHolder keyHolder = new GeneratedKeyHolder();

        jdbcTemplate.update(connection -> {
            // Solicitar las claves generadas para leer el "id" de la factura
            PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);

            ps.setString(1, dto.getEstablecimiento());
            ps.setString(2, dto.getPuntoEmision());
            ps.setString(3, dto.getSecuencial());
            ps.setString(4, dto.getSriDocumentosCodigo());
            ps.setString(5, dto.getFormaPagoEmpresaId());
            ps.setString(6, dto.getFormaPagoSriCodigo());
            // Ids are bound with setObject and an INTEGER type so that a null id is written as SQL
            // NULL; a primitive int setter cannot take null.
            ps.setObject(7, dto.getClientesId(), Types.INTEGER);
            ps.setObject(8, dto.getClientesSucursalesId(), Types.INTEGER);
            ps.setObject(9, dto.getSecuenciasId(), Types.INTEGER);
            ps.setObject(10, dto.getCajasId(), Types.INTEGER);
            ps.setObject(11, dto.getCentrosCostosId(), Types.INTEGER);
            ps.setObject(12, dto.getAlmacenesId(), Types.INTEGER);
            ps.setObject(13, dto.getFacturadoresId(), Types.INTEGER);
            ps.setObject(14, dto.getVendedoresId(), Types.INTEGER);
            ps.setObject(15, dto.getTarifasId(), Types.INTEGER);
            // The dates and the creation timestamp are converted without null checks. A missing
            // emision, vence or fechaCreacion makes the conversion throw, and the insert does not
            // run.
            ps.setDate(16, Date.valueOf(dto.getEmision()));
            ps.setDate(17, Date.valueOf(dto.getVence()));
            ps.setTimestamp(18, Timestamp.valueOf(dto.getFechaCreacion()));
            ps.setString(19, dto.getUsuarioCreacion());
            ps.setString(20, dto.getDispositivo());
            ps.setString(21, dto.getUuid());
            ps.setString(22, dto.getConcepto());
            ps.setString(23, dto.getObservacion());
            ps.setBigDecimal(24, dto.getSubtotal());
            ps.setBigDecimal(25, dto.getSubtotalSinIva());
            ps.setBigDecimal(26, dto.getSubtotalConIva());
            ps.setBigDecimal(27, dto.getTotalDescuento());
            ps.setBigDecimal(28, dto.getSubtotalNeto());
            ps.setBigDecimal(29, dto.getTotalIce());
            ps.setBigDecimal(30, dto.getTotalIva());
            ps.setBigDecimal(31, dto.getTotal());
            ps.setBigDecimal(32, dto.getTotalNeto());
            return ps;
        }, keyHolder);

        // The key map can hold several columns of the new row, so the id is looked up by the exact
        // name "id" instead of through getKey(), which expects a single key. If the map is null or
        // lacks that name, the method returns null.
        Map<String, Object> keys = keyHolder.getKeys();
        if (keys != null && keys.containsKey("id")) {
            Number id = (Number) keys.get("id");
            return id.longValue();
        } else {
            log.error("No se pudo obtener el ID generado de la factura.");
            return null;
        }
    }

}
