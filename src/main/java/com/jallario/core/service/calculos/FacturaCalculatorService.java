/*
 * Aggregates invoice lines into a FacturaTotales. calcularTotales walks the lines once, summing
 * gross subtotal, discount, and the taxed or untaxed net amounts plus the tax on taxed lines. It
 * then derives the net subtotal and the total, and rounds every figure to two decimals only at the
 * end.
 */
package com.jallario.core.service.calculos;

import com.jallario.data.Perseo.facturar.DetalleFacturaDto;
import com.jallario.data.Perseo.facturar.FacturaTotales;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Calcula los subtotales, descuentos, IVA y totales de una factura a partir de sus detalles.
 */
@Service
public class FacturaCalculatorService {

    private static final BigDecimal CIEN = BigDecimal.valueOf(100);

    public FacturaTotales calcularTotales(List<DetalleFacturaDto> detalles) {
        FacturaTotales totales = new FacturaTotales();

        for (DetalleFacturaDto detalle : detalles) {
            // Per line, gross is quantity times price and net subtracts the line's discount value;
            // for example 3 × 10.00 with 2.00 off gives 30.00 gross and 28.00 net.
            BigDecimal subtotalLinea = detalle.getCantidad().multiply(detalle.getPrecio());
            BigDecimal netoLinea = subtotalLinea.subtract(detalle.getDescuentoValor());

            totales.setSubtotal(totales.getSubtotal().add(subtotalLinea));
            totales.setTotalDescuento(totales.getTotalDescuento().add(detalle.getDescuentoValor()));
            // A line with iva above zero adds its net to the taxed base and net × iva / 100 to the
            // tax, so 28.00 at 15 adds 4.20; an iva of zero or below counts the net as untaxed.
            if (detalle.getIva() > 0) {
                totales.setSubtotalconiva(totales.getSubtotalconiva().add(netoLinea));
                totales.setTotalIva(totales.getTotalIva()
                        .add(netoLinea.multiply(BigDecimal.valueOf(detalle.getIva())).divide(CIEN)));
            } else {
                totales.setSubtotalsiniva(totales.getSubtotalsiniva().add(netoLinea));
            }
        }

        totales.setSubtotalneto(totales.getSubtotal().subtract(totales.getTotalDescuento()));
        // The total comes from the unrounded sums, so it can differ by a cent from adding the
        // rounded parts below; ICE is not accumulated from lines and enters as FacturaTotales
        // already holds it.
        BigDecimal total = totales.getSubtotalneto().add(totales.getTotalIva()).add(totales.getTotalIce());

        totales.setSubtotal(redondear(totales.getSubtotal()));
        totales.setSubtotalsiniva(redondear(totales.getSubtotalsiniva()));
        totales.setSubtotalconiva(redondear(totales.getSubtotalconiva()));
        totales.setSubtotalneto(redondear(totales.getSubtotalneto()));
        totales.setTotalDescuento(redondear(totales.getTotalDescuento()));
        totales.setTotalIva(redondear(totales.getTotalIva()));
        totales.setTotalIce(redondear(totales.getTotalIce()));
        // HALF_UP turns 10.005 into 10.01, and totalneto receives the same rounded total.
        totales.setTotal(redondear(total));
        totales.setTotalneto(redondear(total));
        return totales;
    }

    private BigDecimal redondear(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_UP);
    }
}
