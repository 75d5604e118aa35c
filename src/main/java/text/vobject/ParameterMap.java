/*
 * Holds multi-valued parameters in insertion order, keyed by upper-cased name. Public put,
 * replaceValues and getValues upper-case the key and then go through private raw helpers, which
 * use keys exactly as given. The backing map is exposed live through getMap and iteration.
 * Equality and hashing defer to that map, and helpers read the CHARSET and encoding parameters.
 */
package text.vobject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ParameterMap implements Iterable<Entry<String, List<String>>> {
    private final Map<String, List<String>> entries;

    public ParameterMap() {
        this.entries = new LinkedHashMap<String, List<String>>();
    }

    /**
     * The given map is kept rather than copied, and its keys are not upper-cased. getValues looks
     * up the upper-cased key, so it finds only entries stored under upper-case keys.
     */
    public ParameterMap(Map<String, List<String>> source) {
        this.entries = source;
    }

    /**
     * Each value list is copied into a new ArrayList, so adding values to one map leaves the other
     * unchanged; the strings themselves are shared.
     */
    public ParameterMap(ParameterMap other) {
        this();
        for (Entry<String, List<String>> entry : other) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            entries.put(key, new ArrayList<String>(value));
        }
    }

    private List<String> removeValues(String key) {
        return entries.remove(key);
    }

    private List<String> rawValues(String normalizedKey) {
        return entries.get(normalizedKey);
    }

    private String normalizeKey(String key) {
        // A null key stays null, which LinkedHashMap accepts as a key.
        return key == null ? null : key.toUpperCase();
    }

    private void addRaw(String key, String newValue) {
        List<String> addedValues = rawValues(key);
        if (addedValues == null) {
            addedValues = new ArrayList<String>();
            entries.put(key, addedValues);
        }
        addedValues.add(newValue);
    }

    /**
     * Returns the removed list, or null if the key had none, and leaves exactly one value under
     * the key. Example: with TYPE=[a,b], replaceValues("type","c") returns [a,b] and leaves
     * TYPE=[c].
     */
    public List<String> replaceValues(String key, String newValue) {
        key = normalizeKey(key);
        List<String> oldValues = removeValues(key);
        addRaw(key, newValue);
        return oldValues;
    }

    /**
     * Duplicates are kept: putting "x" twice under one key gives a list of two "x".
     */
    public void put(String key, String newValue) {
        key = normalizeKey(key);

        addRaw(key, newValue);
    }

    public List<String> getValues(String key) {
        return rawValues(normalizeKey(key));
    }

    public String getFirst(String key) {
        List<String> values = getValues(key);
        // Gives null both when the key is absent and when its list is empty.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public boolean isQuotedPrintable() {
        // Checks the values under "ENCODING" and under the null key; any value equal to
        // QUOTED-PRINTABLE, ignoring case, gives true.
        for (String key : new String[]{"ENCODING", null}) {
            List<String> encodings = rawValues(key);
            if (encodings != null) {
                for (String encoding : encodings) {
                    if ("QUOTED-PRINTABLE".equalsIgnoreCase(encoding)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Charset getCharset() {
        String charsetParameter = getFirst("CHARSET");
        // Charset.forName throws for an illegal or unsupported name rather than returning null.
        return charsetParameter == null ? null : Charset.forName(charsetParameter);
    }

    public Map<String, List<String>> getMap() {
        return entries;
    }

    @Override
    public Iterator<Entry<String, List<String>>> iterator() {
        return entries.entrySet().iterator();
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a plain ParameterMap.
        if (getClass() != obj.getClass())
            return false;
        ParameterMap other = (ParameterMap)obj;
        if (!entries.equals(other.entries))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
