package analytics

import android.content.Context
import android.content.SharedPreferences
import events.ObjectFactory

/**
 * Remote switches and numbers for the SDK, kept in their own preferences.
 */
class RemoteConfig {
    val store = Store()

    class Store {
        fun getPreferences(): SharedPreferences =
            ObjectFactory.appContext.getSharedPreferences("sdk_remote_config", Context.MODE_PRIVATE)
    }
}
