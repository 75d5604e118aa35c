/*
 * Signature key that wraps one object. Its digest input is the object's toString() text, and its
 * equality and hash code delegate to the wrapped object.
 */
package app.signature;

import H.k_2;

import androidx.annotation.NonNull;

import app.image.load.b_2;

import java.security.MessageDigest;

/**
 * Cache key wrapping a single non-null object; the digest uses the object's toString().
 */
public final class ObjectKey implements b_2 {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = k_2.d(object);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Only the toString() text reaches the digest, so for a String key the input is that
        // string's own characters.
        messageDigest.update(object.toString().getBytes(b_2.a));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the wrapped object's hash, so keys that are equal under equals also hash alike.
        return object.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
