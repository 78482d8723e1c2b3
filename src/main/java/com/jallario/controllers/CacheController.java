/*
 * Lets callers empty caches over HTTP: DELETE /cache clears all caches through CacheService,
 * DELETE /cache/{nombre} clears one by name, and both answer 204 No Content with no body.
 */
package com.jallario.controllers;

import com.jallario.core.service.CacheService;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cache")
@RequiredArgsConstructor
public class CacheController {

  private final CacheService cacheService;

  @DeleteMapping
  public ResponseEntity<Void> limpiarTodos() {
    cacheService.limpiarTodosLosCaches();
    return ResponseEntity.noContent().build();
  }

  @DeleteMapping("/{nombre}")
  public ResponseEntity<Void> limpiar(@PathVariable String nombre) {
    // An unknown name makes the service throw a CustomException carrying NOT_FOUND, so the 204
    // below is not reached.
    cacheService.limpiarCache(nombre);
    return ResponseEntity.noContent().build();
  }
}
