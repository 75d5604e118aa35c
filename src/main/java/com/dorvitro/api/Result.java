package com.dorvitro.api;

import java.util.Map;

/**
 * A single-object result of the groupware API: {"content": {...}, "references": {...}}.
 */
public class Result<T> extends Content {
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
