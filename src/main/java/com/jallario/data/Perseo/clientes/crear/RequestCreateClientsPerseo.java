/*
 * Wraps client payloads in a list of Registro entries, each holding one ClienteRequestDto under a
 * property named clientes. The private constructor leaves the two static factories as the only way
 * to build it.
 */
package com.jallario.data.Perseo.clientes.crear;

import java.util.ArrayList;
import java.util.List;

public class RequestCreateClientsPerseo {

    private List<Registro> registros = new ArrayList<>();

    private RequestCreateClientsPerseo() {
    }

    public static RequestCreateClientsPerseo fromSingleCliente(ClienteRequestDto cliente) {
        RequestCreateClientsPerseo request = new RequestCreateClientsPerseo();
        request.registros.add(new Registro(cliente));
        return request;
    }

    public static RequestCreateClientsPerseo fromList(List<ClienteRequestDto> clientes) {
        RequestCreateClientsPerseo request = new RequestCreateClientsPerseo();
        // Keeps input order, one Registro per dto; an empty list yields no registros, and a null
        // list throws NullPointerException.
        clientes.forEach(c -> request.registros.add(new Registro(c)));
        return request;
    }

    /**
     * Returns the live internal list, so changes made by callers affect this request.
     */
    public List<Registro> getRegistros() {
        return registros;
    }

    public static class Registro {
        private ClienteRequestDto clientes;

        public Registro(ClienteRequestDto clientes) {
            this.clientes = clientes;
        }

        public ClienteRequestDto getClientes() {
            return clientes;
        }

        public void setClientes(ClienteRequestDto clientes) {
            this.clientes = clientes;
        }
    }
}
