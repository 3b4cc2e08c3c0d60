package sdk;

import android.content.Context;

/**
 * The application context for code that runs outside an activity.
 */
public final class AppContext {
    private static Context context;

    public static void set(Context value) {
        context = value.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
