/*
 * Posts error alerts to the Slack webhook set as slack.webhook-url. enviarNotificacionError builds
 * a message with a fixed username and icon, puts the title in bold above the body, and sends it
 * with RestTemplate.
 */
package com.jallario.core.service.slack;

import com.jallario.data.DTO.slack.RequestEventDto;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Envía las notificaciones de error al webhook de Slack.
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class NotificationService {

    private final RestTemplate restTemplate;

    @Value("${slack.webhook-url}")
    private String webhookUrl;

    /**
     * With async execution enabled the caller does not wait for the post; exceptions from the post
     * are logged and not rethrown, so a failed alert does not reach the caller.
     */
    @Async
    public void enviarNotificacionError(String titulo, String mensaje) {
        RequestEventDto evento = RequestEventDto.builder()
                .username("Facturación Perseo")
                .text("*" + titulo + "*\n" + mensaje)
                .iconEmoji(":rotating_light:")
                .build();
        try {
            restTemplate.postForObject(webhookUrl, evento, String.class);
        } catch (Exception e) {
            log.error("No se pudo enviar la notificación a Slack: {}", e.getMessage());
        }
    }
}
