/*
 * Copies the nine invoice totals from a FacturaTotales onto a FacturaDto, one setter per total.
 * Values pass as they are, with no rounding or null checks, so whatever the totals object holds
 * reaches the DTO.
 */
package com.jallario.core.mappers.perseo.facturacion;

import com.jallario.data.Perseo.facturar.FacturaDto;
import com.jallario.data.Perseo.facturar.FacturaTotales;

public class CalculosFacturaMapper {

    /**
     * Both arguments must be non-null; only the totals fields of facturaDto are overwritten and
     * every other field keeps its value.
     */
    public void mapCalculosToFacturaDto(FacturaDto facturaDto, FacturaTotales totales) {
        facturaDto.setSubtotal(totales.getSubtotal());
        facturaDto.setSubtotalSinIva(totales.getSubtotalsiniva());
        facturaDto.setSubtotalConIva(totales.getSubtotalconiva());
        facturaDto.setSubtotalNeto(totales.getSubtotalneto());
        facturaDto.setTotalDescuento(totales.getTotalDescuento());
        facturaDto.setTotalIva(totales.getTotalIva());
        facturaDto.setTotalIce(totales.getTotalIce());
        facturaDto.setTotal(totales.getTotal());
        facturaDto.setTotalNeto(totales.getTotalneto());
    }
}
