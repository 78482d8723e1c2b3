/*
 * Builds the body of an invoice-creation request: a registro list where each Registro wraps one
 * FacturaDto under facturas.
 */
package com.jallario.data.Perseo.facturar.crear;

import com.jallario.data.Perseo.facturar.FacturaDto;

import java.util.ArrayList;
import java.util.List;

public class RequestCreateBillsPerseo {

    private List<Registro> registro;

    /**
     * Private, so fromSingleBill is the only way to get an instance. The list always exists before
     * entries are added.
     */
    private RequestCreateBillsPerseo() {
        this.registro = new ArrayList<>();
    }

    /**
     * The returned request's registro list holds exactly one entry, wrapping the given invoice.
     */
    public static RequestCreateBillsPerseo fromSingleBill(FacturaDto factura) {
        RequestCreateBillsPerseo request = new RequestCreateBillsPerseo();
        request.registro.add(new Registro(factura));
        return request;
    }

    public List<Registro> getRegistro() { return registro; }

    // Clase interna Registro
    public static class Registro {

        private FacturaDto facturas;

        public Registro(FacturaDto facturas) {
            this.facturas = facturas;
        }

        public FacturaDto getFacturas() { return facturas; }
        public void setFacturas(FacturaDto facturas) { this.facturas = facturas; }
    }
}
