/*
 * Builds one DetalleFacturaDto invoice line from a request item. Product, quantity, price, tax
 * rate, discount and note come from the request, and cost center, warehouse, measure and quantity
 * factor come from FacturacionProperties. It also derives the tax-inclusive unit price and fills
 * fixed values for the negative-stock flag, the service flag and the information text.
 */
package com.jallario.core.mappers.perseo.facturacion;

import com.jallario.config.properties.FacturacionProperties;
import com.jallario.data.DTO.request.DetalleItemRequest;
import com.jallario.data.Perseo.facturar.DetalleFacturaDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class DetalleItemMapper {

    public DetalleFacturaDto mapToDetalleFactura(
            DetalleItemRequest dto,
            FacturacionProperties props
    ) {
        DetalleFacturaDto detalle = new DetalleFacturaDto();

        detalle.setProductosId(dto.getProductoId());
        // The requested quantity fills both the typed quantity and the effective quantity.
        detalle.setCantidadDigitada(dto.getCantidad());
        detalle.setCantidad(dto.getCantidad());
        detalle.setCentrosCostosId(props.getCentroCostosId());
        detalle.setAlmacenesId(props.getAlmacenesId());
        detalle.setMedidasId(props.getMedidasId());
        detalle.setCantidadFactor(props.getCantidadFactor());
        detalle.setCtrlNegativos(Boolean.FALSE);

        detalle.setPrecio(dto.getPrecioUnitarioSinIva());
        detalle.setPrecioVisible(dto.getPrecioUnitarioSinIva());

        // The percentage is read as an int, so any fractional part is dropped, and then divided by
        // 100. An integer divided by 100 always gives a terminating decimal, so divide without a
        // scale cannot throw; for example, 12 gives 0.12.
        BigDecimal ivaDecimal = BigDecimal.valueOf(dto.getIvaPorcentaje().intValue())
                .divide(BigDecimal.valueOf(100));
        // Example: a price of 10.00 with a rate of 0.12 becomes 10.00 × 1.12 = 11.2000, rounded
        // half-up to four decimals.
        BigDecimal precioConIva = dto.getPrecioUnitarioSinIva()
                .multiply(BigDecimal.ONE.add(ivaDecimal))
                .setScale(4, RoundingMode.HALF_UP);
        detalle.setPrecioIva(precioConIva);

        // A missing discount becomes zero so the line never carries a null discount, and the same
        // value fills both discount fields.
        BigDecimal descuentoValor = Optional.ofNullable(dto.getDescuentoValor()).orElse(BigDecimal.ZERO);
        detalle.setDescuento(descuentoValor);
        detalle.setDescuentoValor(descuentoValor);

        detalle.setIva(dto.getIvaPorcentaje());
        detalle.setServicio(Boolean.TRUE);

        detalle.setInformacion("Producto");
        // A null note is replaced by a fixed default text.
        detalle.setInformacionDetalle(dto.getObservacion() != null ? dto.getObservacion() : "Sin observación");

        return detalle;
    }
}
