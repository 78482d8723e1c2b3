/*
 * Exercises the running application end to end over HTTP on a random port: each call logs in for a
 * bearer token, then the test checks the status and body, and for invoices reads the stored rows
 * back through JdbcTemplate. The sequence and payment-method clients are Mockito spies that call
 * through to the real beans unless a test stubs them, and that test resets them afterwards. The
 * tests share one context and database, so each creates its own customer with a random
 * identification.
 */
package com.jallario;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.reset;

import com.jallario.client.perseo.ApiFormasPagoClient;
import com.jallario.client.perseo.ApiSecuenciasClient;
import com.jallario.core.service.FormasPagoService;
import com.jallario.core.service.SecuenciaService;
import com.jallario.data.Perseo.formasPago.empresa.FormasPagoEmpresaResponse;
import com.jallario.data.Perseo.formasPago.sri.FormasPagoSriResponse;
import com.jallario.data.Perseo.secuencias.SecuenciasResponse;
import com.jallario.exceptions.CustomException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

import reactor.core.publisher.Mono;

/**
 * Cada trabajo del servicio a través de sus endpoints, con PostgreSQL y los stand-ins de stubs/ en marcha.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TrabajosServicioTest {

  @Autowired
  private TestRestTemplate rest;
  @Autowired
  private JdbcTemplate jdbcTemplate;
  @Autowired
  private SecuenciaService secuenciaService;
  @Autowired
  private FormasPagoService formasPagoService;
  /**
   * The spy wraps the real client bean the services use; stubbing goes through doReturn because
   * when(...) would run the real method.
   */
  @MockitoSpyBean
  private ApiSecuenciasClient secuenciasClient;
  @MockitoSpyBean
  private ApiFormasPagoClient formasPagoClient;

  /**
   * Posts the credentials as JSON and returns the raw reply, so callers can check a 401 as well as
   * the tokens.
   */
  private ResponseEntity<Map> login(String usuario, String clave) {
    return rest.postForEntity("/auth/login", Map.of("username", usuario, "password", clave), Map.class);
  }

  private ResponseEntity<Map> llamar(HttpMethod metodo, String ruta, Object cuerpo) {
    return llamar(metodo, ruta, cuerpo, Map.class);
  }

  /**
   * Logs in as the cashier user before every request, so each call has a fresh token and rows it
   * writes record that user.
   */
  private <T> ResponseEntity<T> llamar(HttpMethod metodo, String ruta, Object cuerpo, Class<T> tipo) {
    HttpHeaders headers = new HttpHeaders();
    headers.setBearerAuth((String) login("cajero", "cajero123").getBody().get("access_token"));
    return rest.exchange(ruta, metodo, new HttpEntity<>(cuerpo, headers), tipo);
  }

  private String registrarCliente() {
    // The upper bound is exclusive, so the value always has ten digits; randomness keeps reruns on
    // the same database from reusing an identification.
    String identificacion = String.valueOf(ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_999_999_999L));
    ResponseEntity<Map> creado = llamar(HttpMethod.POST, "/clientes", Map.of("identificacion", identificacion,
        "tipoIdentificacion", "C", "razonSocial", "Cliente de prueba", "email", "prueba@example.com"));
    assertThat(creado.getStatusCode()).isEqualTo(HttpStatus.OK);
    assertThat(creado.getBody().get("clientesid_nuevo")).isNotNull();
    return identificacion;
  }

  /**
   * Two lines: product 1, 2 units at 10.50 with 15% IVA and a discount of 1, and the given
   * product, 3 units at 4.25 with 0% IVA; passing 99 makes the request fail.
   */
  private Map<String, Object> factura(String identificacion, int productoSegundaLinea) {
    return Map.of("puntoEmision", "002", "formaPagoEmpresaId", "2", "codigoFormaPagoSri", "19",
        "identificacionCliente", identificacion, "observacion", "Prueba",
        "detalles", List.of(
            Map.of("productoId", 1, "cantidad", 2, "precioUnitarioSinIva", 10.50, "ivaPorcentaje", 15, "descuentoValor", 1),
            Map.of("productoId", productoSegundaLinea, "cantidad", 3, "precioUnitarioSinIva", 4.25, "ivaPorcentaje", 0)));
  }

  @Test
  void iniciaSesionYRechazaClaveIncorrecta() {
    ResponseEntity<Map> ok = login("admin", "admin123");
    assertThat(ok.getStatusCode()).isEqualTo(HttpStatus.OK);
    assertThat(ok.getBody()).containsKeys("access_token", "refresh_token").containsEntry("token_type", "Bearer");

    ResponseEntity<Map> mal = login("admin", "incorrecta");
    assertThat(mal.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    assertThat(mal.getBody()).containsEntry("message", "Invalid user credentials");
  }

  @Test
  void registraYBuscaClientePorIdentificacion() {
    String identificacion = registrarCliente();

    ResponseEntity<Map> encontrado = llamar(HttpMethod.POST, "/clientes/buscar", Map.of("identificacionCliente", identificacion));
    assertThat(encontrado.getStatusCode()).isEqualTo(HttpStatus.OK);
    // The reply uses lowercase keys, and the asserted accounting code was never sent, so the
    // service sets it.
    assertThat(encontrado.getBody()).containsEntry("identificacion", identificacion)
        .containsEntry("razonsocial", "Cliente de prueba").containsEntry("codigocontable", "1.1.02.05.01");

    // Nine digits, so it can never match a ten-digit identification from registrarCliente; the
    // search answers 404.
    ResponseEntity<Map> inexistente = llamar(HttpMethod.POST, "/clientes/buscar", Map.of("identificacionCliente", "000000001"));
    assertThat(inexistente.getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
  }

  @Test
  void emiteFacturaYLaGuardaConSusDetalles() {
    String identificacion = registrarCliente();
    // Two invoices in a row on point 002, so the second number can be checked as the next in
    // sequence.
    ResponseEntity<Map> primera = llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2));
    ResponseEntity<Map> segunda = llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2));

    assertThat(primera.getStatusCode()).isEqualTo(HttpStatus.OK);
    String numero = (String) primera.getBody().get("facturas_secuencia");
    // Index 8 skips the prefix 001-002-, leaving the sequential part, e.g. 000000041 parsed as 41.
    long secuencial = Long.parseLong(numero.substring(8));
    assertThat(numero).startsWith("001-002-");
    // The next number is the previous plus one, zero-padded to nine digits: after 41 comes
    // 001-002-000000042.
    assertThat(segunda.getBody().get("facturas_secuencia")).isEqualTo("001-002-%09d".formatted(secuencial + 1));

    Map<String, Object> cabecera = jdbcTemplate.queryForMap(
        "SELECT * FROM facturacionperseo.t_factura WHERE uuid = ?", primera.getBody().get("uuid"));
    // The header stores the sequential without the prefix, and usuario_creacion is the user that
    // llamar logs in as.
    assertThat(cabecera).containsEntry("secuencial", numero.substring(8)).containsEntry("usuario_creacion", "cajero");
    // From factura(): 2 × 10.50 = 21.00 and 3 × 4.25 = 12.75 give a subtotal of 33.75 before the
    // discount; the IVA base is 21.00 − 1 = 20.00, IVA is 20.00 × 15% = 3.00, and the total is
    // 33.75 − 1 + 3.00 = 35.75.
    assertThat(cabecera.get("subtotal")).hasToString("33.75");
    assertThat(cabecera.get("subtotal_con_iva")).hasToString("20.00");
    assertThat(cabecera.get("subtotal_sin_iva")).hasToString("12.75");
    assertThat(cabecera.get("total_iva")).hasToString("3.00");
    assertThat(cabecera.get("total")).hasToString("35.75");
    assertThat(jdbcTemplate.queryForList("SELECT productos_id FROM facturacionperseo.t_factura_detalle "
        + "WHERE factura_id = ? ORDER BY productos_id", Integer.class, cabecera.get("id"))).containsExactly(1, 2);
  }

  @Test
  void sinListasDePerseoLaFacturaResponde404SinGuardarLaListaVacia() {
    String identificacion = registrarCliente();
    // Clearing the caches first makes the service fetch the lists again, so the stubbed answers
    // are the ones it sees.
    llamar(HttpMethod.DELETE, "/cache", null);
    // Both clients are stubbed, yet the first reply names the sequence list, so sequences are
    // checked before payment methods; a null list counts as empty.
    doReturn(Mono.just(new SecuenciasResponse(null))).when(secuenciasClient).obtenerSecuenciasApi();
    doReturn(Mono.just(new FormasPagoEmpresaResponse(List.of()))).when(formasPagoClient).obtenerFormasPagoEmpresaApi();
    assertThat(llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2)).getBody())
        .isEqualTo(Map.of("status", 404, "message", "No se encontró contenido en la lista de secuencias"));
    // With real sequences back, the still-empty company payment-method list is the one reported.
    reset(secuenciasClient);
    assertThat(llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2)).getBody())
        .containsEntry("message", "No se encontró contenido en la lista de formas de pago");
    reset(formasPagoClient);
    // The company list is real again; now only the SRI payment-method list comes back null.
    doReturn(Mono.just(new FormasPagoSriResponse(null))).when(formasPagoClient).obtenerFormasPagoSriApi();
    assertThat(llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2)).getBody())
        .containsEntry("message", "No se encontró contenido en la lista de formas de pago del SRI");
    reset(formasPagoClient);
    // With every spy reset the invoice succeeds, which shows none of the empty or null answers was
    // kept in the cache.
    assertThat(llamar(HttpMethod.POST, "/comprobantes/factura", factura(identificacion, 2)).getStatusCode())
        .isEqualTo(HttpStatus.OK);
  }

  @Test
  void elErrorDePerseoLlegaComo400YAlWebhookDeSlack() throws Exception {
    Path log = Path.of("stubs/slack.log");
    // Counts the lines already in the log so only lines added by this request are examined.
    long lineasAntes = Files.exists(log) ? Files.readAllLines(log).size() : 0;
    ResponseEntity<Map> rechazada = llamar(HttpMethod.POST, "/comprobantes/factura", factura(registrarCliente(), 99));

    assertThat(rechazada.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
    assertThat((String) rechazada.getBody().get("message")).contains("No existe el producto 99");
    List<String> nuevas = List.of();
    // The log line can appear after the HTTP response, so this polls up to 50 times, 100 ms apart,
    // stopping once a new line mentions product 99.
    for (int i = 0; i < 50 && nuevas.stream().noneMatch(l -> l.contains("No existe el producto 99")); i++) {
      Thread.sleep(100);
      nuevas = Files.exists(log) ? Files.readAllLines(log).stream().skip(lineasAntes).toList() : List.of();
    }
    assertThat(nuevas).anyMatch(l -> l.contains("Error de interconexión con respuesta: No existe el producto 99"));
  }

  @Test
  void validaCodigoDeIva() {
    assertThat(llamar(HttpMethod.GET, "/codigos-sri/4", null, Boolean.class).getBody()).isTrue();
    assertThat(llamar(HttpMethod.GET, "/codigos-sri/77", null, Boolean.class).getBody()).isFalse();
  }

  @Test
  void limpiaLasCachesYRechazaUnNombreDesconocido() {
    assertThat(llamar(HttpMethod.DELETE, "/cache", null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
    assertThat(llamar(HttpMethod.DELETE, "/cache/listaTipoIva", null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
    assertThat(llamar(HttpMethod.DELETE, "/cache/desconocida", null).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
  }

  @Test
  void sinTokenResponde401ConApiResponse() {
    // Calls rest directly instead of llamar, so no Authorization header is sent; the 401 body has
    // only status and message.
    ResponseEntity<Map> respuesta = rest.postForEntity("/clientes/buscar", Map.of("identificacionCliente", "1712345678"), Map.class);
    assertThat(respuesta.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
    assertThat(respuesta.getBody()).isEqualTo(Map.of("status", 401, "message", "No autorizado."));
  }

  @Test
  void rechazaDatosInvalidosCon406YElMensajeDelCampo() {
    ResponseEntity<Map> respuesta = llamar(HttpMethod.POST, "/clientes", Map.of("identificacion", "1712345678",
        "tipoIdentificacion", "X", "razonSocial", "Cliente", "email", "cliente@example.com"));
    assertThat(respuesta.getStatusCode()).isEqualTo(HttpStatus.NOT_ACCEPTABLE);
    assertThat((Map<String, String>) respuesta.getBody().get("errorsFields")).containsOnlyKeys("tipoIdentificacion");
  }

  @Test
  void losServiciosRespondenNoEncontradoAnteDatosDesconocidos() {
    // Calls the services directly; block() rethrows the CustomException, whose httpStatus is
    // NOT_FOUND for an unknown point, company payment method or SRI code.
    assertThatThrownBy(() -> secuenciaService.obtenerSecuenciaByPuntoEmision("999").block())
        .isInstanceOf(CustomException.class).extracting("httpStatus").isEqualTo(HttpStatus.NOT_FOUND);
    assertThatThrownBy(() -> formasPagoService.obtenerFormaPagoEmpresaPorId("99").block())
        .isInstanceOf(CustomException.class).extracting("httpStatus").isEqualTo(HttpStatus.NOT_FOUND);
    assertThatThrownBy(() -> formasPagoService.obtenerFormaPagoSriPorCodigo("99").block())
        .isInstanceOf(CustomException.class).extracting("httpStatus").isEqualTo(HttpStatus.NOT_FOUND);
  }
}
