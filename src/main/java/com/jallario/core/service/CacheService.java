/*
 * Declares operations to clear every cache or a single cache by name.
 */
package com.jallario.core.service;

public interface CacheService {

    void limpiarTodosLosCaches();

    void limpiarCache(String cacheName);

}
