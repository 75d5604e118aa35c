/*
 * Turns an id into a 64-character string, two hex digits for each of the 32 SHA-256 bytes, in a
 * static utility with a private constructor.
 */
package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of an id for analytics, so the stored id itself is not sent.
 */
public final class IdHasher {

    private IdHasher() {
    }

    /**
     * SHA-256 of the id as lower-case hex; null is hashed as the empty string.
     */
    public static String hash(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((id == null ? "" : id).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a negative byte as its unsigned value, so
                // 0x0a gives "0a" and -1 gives "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
