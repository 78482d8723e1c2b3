/*
 * Clears Spring caches by name: limpiarTodosLosCaches feeds each name the CacheManager reports
 * into limpiarCache, which looks the cache up, empties it and logs the name.
 */
package com.jallario.core.service.impl;

import com.jallario.core.service.CacheService;
import com.jallario.exceptions.CustomException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class CacheServiceImpl implements CacheService {

  private final CacheManager cacheManager;

  @Override
  public void limpiarTodosLosCaches() {
    cacheManager.getCacheNames().forEach(this::limpiarCache);
  }

  @Override
  public void limpiarCache(String cacheName) {
    Cache cache = cacheManager.getCache(cacheName);
    // A name the manager does not resolve raises a CustomException with NOT_FOUND instead of being
    // skipped.
    if (cache == null) {
      throw new CustomException("No existe la caché " + cacheName, HttpStatus.NOT_FOUND);
    }
    cache.clear();
    log.info("Caché {} limpiada", cacheName);
  }
}
