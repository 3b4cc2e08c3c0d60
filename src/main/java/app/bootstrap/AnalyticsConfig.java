/*
 * Holds static lists of analytics event names, event parameter keys and device build fields, plus
 * two empty ignore lists and an init method with an empty body. The arrays are public and mutable,
 * so any caller can read or replace them, and nothing in this class reads them itself.
 */
package app.bootstrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class AnalyticsConfig {
    public static String[] trackedEvents = new String[]{
            "af_login",
            "af_complete_registration",
            "af_purchase"
    };
    public static String[] eventParamKeys = new String[]{
            "af_registration_method",
            "af_revenue",
            "af_currency",
            "af_param_1",
            "af_param_2",
            "af_param_3",
            "af_param_4",
    };
    /**
     * The Build values are read once, when the class is first initialized, and are not refreshed
     * afterwards.
     */
    @SuppressLint("HardwareIds")
    public static String[] deviceInfo = new String[]{
            Build.SERIAL,
            Build.BOARD,
            Build.BRAND,
            Build.CPU_ABI,
            Build.DEVICE,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.PRODUCT
    };


    public static String[] ignoredEvents = new String[]{
    };

    public static String[] ignoredParams = new String[]{
    };

    public static void init(Context paramContext) {
    }
}
