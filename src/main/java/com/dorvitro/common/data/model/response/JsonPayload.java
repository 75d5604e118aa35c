/*
 * Pairs the header with a result of any type T. Both fields start null and have getters only, and
 * toString embeds the header's own toString.
 */
package com.dorvitro.common.data.model.response;

import java.io.Serializable;

/**
 * The groupware API's answer: {"header": {...}, "result": ...}.
 */
public class JsonPayload<T> implements Serializable {
    Header header;
    T result;

    public Header getHeader() {
        return header;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "JsonPayload{header=" + header + ", result=" + result + '}';
    }
}
