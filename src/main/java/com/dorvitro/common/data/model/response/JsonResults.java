/*
 * Generic JSON result holding a contents list, a references map from key to raw maps, and a total
 * count. It inherits the typed reference parsing from JsonContent, and its equals and hashCode
 * compare all three fields.
 */
package com.dorvitro.common.data.model.response;

import androidx.core.util.ObjectsCompat;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JsonResults<T> extends JsonContent implements Serializable {
    List<T> contents;
    Map<String, Map> references;
    int totalCount;

    /**
     * Sets contents and references to shared immutable empty collections and leaves totalCount at
     * 0. The result is a raw JsonResults with no type argument.
     */
    public static JsonResults getEmptyResults() {
        JsonResults results = new JsonResults();
        results.contents = Collections.emptyList();
        results.references = Collections.emptyMap();
        return results;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares getClass rather than using instanceof, so a subclass instance never equals a
        // plain JsonResults.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JsonResults<T> that = (JsonResults) o;
        // ObjectsCompat.equals treats two null fields as equal, so two instances with null
        // contents and null references and equal counts compare equal.
        if (this.totalCount != that.totalCount || !ObjectsCompat.equals(this.contents, that.contents)
                || !ObjectsCompat.equals(this.references, that.references)) {
            return false;
        }
        return true;
    }

    public List<T> getContents() {
        return this.contents;
    }

    @Override
    public Map<String, Map> getReferences() {
        return this.references;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances give equal hash
        // codes.
        return ObjectsCompat.hash(this.totalCount, this.contents, this.references);
    }
}
