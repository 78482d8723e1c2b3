/*
 * Names a service type for SRI documents; it declares no methods.
 */
package com.jallario.core.service;

public interface DocumentosSriService {

}
