package events;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed to an object when the factory creates it.
 */
public class InitializationBundle {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
