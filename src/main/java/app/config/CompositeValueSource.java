/*
 * Looks up a key across a stack of value sources, newest first, returning the first non-null
 * value, or null when every source misses.
 */
package app.config;

import java.util.Stack;

public class CompositeValueSource implements ValueSource {
    private Stack<ValueSource> sources = new Stack();

    @Override
    public String get(String key) {

        for (int i = sources.size(); --i >= 0; ) {

            String value = sources.get(i).get(key);
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    public void addSource(ValueSource source) {
        sources.push(source);
    }
}
