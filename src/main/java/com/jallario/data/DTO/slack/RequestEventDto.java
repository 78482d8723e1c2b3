/*
 * Holds a username, message text and emoji icon, built through a Lombok builder.
 */
package com.jallario.data.DTO.slack;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RequestEventDto {
    private String username;
    private String text;

    /**
     * Jackson serializes this field under the snake_case key icon_emoji.
     */
    @JsonProperty("icon_emoji")
    private String iconEmoji;
}
