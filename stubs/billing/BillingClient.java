// Stand-in for the share/billing SDK's client: it keeps the callback registered for each configuration.
package billing;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import sdk.AppConfig;
import sdk.ResultCallback;

public class BillingClient {
    public final Activity activity;
    public final Map<AppConfig, ResultCallback<Object>> callbacks = new HashMap<>();

    public BillingClient(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(AppConfig config, ResultCallback<Object> callback) {
        callbacks.put(config, callback);
    }
}
