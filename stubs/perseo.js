// Stand-in for the Perseo accounting API (not the real service): answers the calls this project's
// client/perseo classes make, on its own in-memory state loaded from perseo-data.json.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { readBody, send } = require('./common');

const PORT = Number(process.env.PERSEO_PORT || 8181);
const API_KEY = process.env.PERSEO_APIKEY || 'clave-perseo-local';
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'perseo-data.json'), 'utf8'));
const clientes = [];
const facturas = [];

class Rechazo extends Error {
  constructor(status, mensaje) { super(mensaje); this.status = status; }
}

function consultarClientes(q) {
  const contiene = (texto) => (texto || '').toLowerCase().includes(String(q.contenido).toLowerCase());
  return {
    clientes: clientes.filter((c) =>
      (q.clienteid == null || String(c.clientesid) === String(q.clienteid)) &&
      (q.clientescodigo == null || c.clientescodigo === q.clientescodigo) &&
      (q.identificacion == null || c.identificacion === q.identificacion) &&
      (q.contenido == null || contiene(c.razonsocial) || contiene(c.nombrecomercial))),
  };
}

function crearClientes(body) {
  const registros = (body.registros || []).map((r) => r.clientes || {});
  if (registros.length === 0) throw new Rechazo(400, 'No se enviaron registros de clientes');
  for (const c of registros) {
    if (!c.identificacion || !c.razonsocial) throw new Rechazo(400, 'El cliente requiere identificacion y razonsocial');
    if (clientes.some((x) => x.identificacion === c.identificacion)) {
      throw new Rechazo(409, `Ya existe un cliente con identificacion ${c.identificacion}`);
    }
  }
  return {
    clientes: registros.map((c) => {
      const id = clientes.length + 1;
      clientes.push({ ...c, clientesid: id, clientescodigo: String(id).padStart(8, '0') });
      return { uuid: crypto.randomUUID(), clientesid_viejo: null, clientesid_nuevo: id,
        vendedoresid: c.vendedoresid ?? null, observacion: 'Cliente creado' };
    }),
  };
}

function crearFacturas(body) {
  const registros = (body.registro || []).map((r) => r.facturas || {});
  if (registros.length === 0) throw new Rechazo(400, 'No se enviaron registros de facturas');
  return {
    facturas: registros.map((f) => {
      const secuencia = data.secuencias.find((s) => s.secuenciasid === f.secuenciasid);
      if (!clientes.some((c) => c.clientesid === f.clientesid)) throw new Rechazo(400, `No existe el cliente ${f.clientesid}`);
      if (!secuencia) throw new Rechazo(400, `No existe la secuencia ${f.secuenciasid}`);
      if (Number(f.secuencial) !== secuencia.numeroactual) {
        throw new Rechazo(400, `El secuencial ${f.secuencial} no corresponde al actual ${secuencia.numeroactual}`);
      }
      if (!data.formapagoempresa.some((p) => p.forma_pago_empresaid === String(f.forma_pago_empresaid))) {
        throw new Rechazo(400, `No existe la forma de pago ${f.forma_pago_empresaid}`);
      }
      if (!Array.isArray(f.detalles) || f.detalles.length === 0) throw new Rechazo(400, 'La factura no tiene detalles');
      for (const d of f.detalles) {
        if (!data.productos.some((p) => p.productosid === d.productosid)) {
          throw new Rechazo(400, `No existe el producto ${d.productosid}`);
        }
      }
      const id = facturas.length + 1;
      const numero = `${secuencia.establecimiento}-${secuencia.puntoemision}-${f.secuencial}`;
      secuencia.numeroactual += 1;
      facturas.push({ ...f, facturasid: id, numero });
      return { facturasid_viejo: null, uuid: f.uui || crypto.randomUUID(), facturasid_nuevo: id,
        facturas_secuencia: numero, observacion: 'Factura registrada' };
    }),
  };
}

const rutas = {
  '/api/secuencias_consulta': () => ({ secuencias: data.secuencias }),
  '/api/formaspagoempresa_consulta': () => ({ formapagoempresa: data.formapagoempresa }),
  '/api/formaspagosri_consulta': () => ({ formapagoSRI: data.formapagoSRI }),
  '/api/tiposiva_consulta': () => ({ iva: data.iva }),
  '/api/clientes_consulta': consultarClientes,
  '/api/clientes_crear': crearClientes,
  '/api/facturas_crear': crearFacturas,
};

http.createServer(async (req, res) => {
  const ruta = rutas[req.url];
  if (req.method === 'GET' && req.url === '/') return send(res, 200, { ok: true });
  if (!ruta || req.method !== 'POST') return send(res, 404, { fault: { faultstring: 'Ruta no encontrada' } });
  let body;
  try {
    body = JSON.parse(await readBody(req));
  } catch (e) {
    return send(res, 400, { fault: { faultstring: 'JSON inválido' } });
  }
  if (body.api_key !== API_KEY) return send(res, 401, { fault: { faultstring: 'api_key inválida' } });
  try {
    send(res, 200, ruta(body));
  } catch (e) {
    send(res, e instanceof Rechazo ? e.status : 500, { fault: { faultstring: e.message } });
  }
}).listen(PORT, '127.0.0.1', () => console.log(`Perseo stand-in on http://localhost:${PORT}`));
