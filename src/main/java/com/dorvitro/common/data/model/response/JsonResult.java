/*
 * Adds a typed content object and a references map to JsonContent, returning the map through its
 * getReferences override; both start null.
 */
package com.dorvitro.common.data.model.response;

import java.io.Serializable;
import java.util.Map;

/**
 * A single-object result of the groupware API: {"content": {...}, "references": {...}}.
 */
public class JsonResult<T> extends JsonContent implements Serializable {
    T content;
    Map<String, Map> references;

    public T getContent() {
        return content;
    }

    @Override
    public Map<String, Map> getReferences() {
        return references;
    }
}
