/*
 * Holds an access and refresh token pair; no constructor or setter here sets them, so they come
 * from deserialisation.
 */
package com.dorvitro.connector.data.datasource.model.response;

import lombok.Getter;

/**
 * The token pair returned by the app-token generate and refresh calls.
 */
@Getter
public class ResponseGenerate {
    private String accessToken;
    private String refreshToken;
}
