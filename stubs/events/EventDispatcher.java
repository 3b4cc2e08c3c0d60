// Stand-in for the login SDK's dispatcher: it keeps the callback registered for each configuration.
package events;

import java.util.HashMap;
import java.util.Map;

import sdk.AppConfig;
import sdk.ResultCallback;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    public final Map<AppConfig, ResultCallback<Object>> callbacks = new HashMap<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void registerCallback(AppConfig config, ResultCallback<Object> callback) {
        callbacks.put(config, callback);
    }
}
