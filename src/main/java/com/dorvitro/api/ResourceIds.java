/*
 * Holder class with a private constructor and no other members, so it cannot be instantiated.
 */
package com.dorvitro.api;

public final class ResourceIds {
    private ResourceIds() {
    }
}
