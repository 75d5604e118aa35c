package app.analytics2;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BundleUtils {

  /** Gets an object from a bundle, outputting a clear error in case of a type mismatch. */
  public static <T> T getBundleValue(
      @NonNull Bundle bundle, String key, Class<T> type, T defaultValue) {
    Object object = bundle.get(key);
    if (object == null) {
      return defaultValue;
    }

    // isAssignableFrom also accepts subclasses, so a stored Integer passes when type is Number. A
    // null value already returned the default above.
    if (!type.isAssignableFrom(object.getClass())) {
      throw new IllegalStateException(
          String.format(
              "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
              key, type.getCanonicalName(), object.getClass().getCanonicalName()));
    }
    return (T) object;
  }

  /**
   * Copies the value from a double/long/string object into an outbound bundle in an appropriately
   * typed field.
   */
  public static void putBundleValue(@NonNull Bundle outBundle, @NonNull Object value) {
    // Any value that is not a Double or a Long, including Integer and Float, is stored as its
    // toString() text under the key "value".
    if (value instanceof Double) {
      outBundle.putDouble("value", (Double) value);
    } else if (value instanceof Long) {
      outBundle.putLong("value", (Long) value);
    } else {
      outBundle.putString("value", value.toString());
    }
  }
}
