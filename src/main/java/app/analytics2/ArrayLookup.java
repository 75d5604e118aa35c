package app.analytics2;

public final class ArrayLookup {

  /** Returns the value at the index where the key is found in keylist, or null. */
  public static String lookupPairedValue(String key, String[] keylist, String[] values) {
    k4.f.k(keylist);
    k4.f.k(values);
    // The loop stops at the shorter array, so a key with no paired value is never matched. A null
    // key matches a null entry.
    int length = Math.min(keylist.length, values.length);
    for (int i = 0; i < length; i++) {
      String candidate = keylist[i];
      if (key == null && candidate == null || key != null && key.equals(candidate)) {
        return values[i];
      }
    }
    return null;
  }
}
