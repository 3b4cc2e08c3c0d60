/*
 * Keeps analytics strings in the private "sdk_analytics" preferences. These are opened through the
 * context an ObjectFactory constructor stored, so a factory must exist first.
 */
package config

import android.content.Context
import android.content.SharedPreferences
import events.ObjectFactory

/**
 * Where the SDK keeps its saved analytics events.
 */
class AnalyticsConfig {
    val preferences: SharedPreferences
        get() = ObjectFactory.appContext.getSharedPreferences("sdk_analytics", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        // commit writes to disk before it returns, so the caller waits.
        preferences.edit().putString(key, value).commit()
    }
}
