/*
 * Layers environment, system properties and a map, so map entries win, then properties, then
 * environment.
 */
package app.config;

import java.util.Map;

public class DefaultValueSource extends CompositeValueSource {


    public DefaultValueSource(Map values) {

        addSource(new EnvValueSource());
        addSource(new SystemPropertySource());
        addSource(new MapValueSource(values));
    }
}
