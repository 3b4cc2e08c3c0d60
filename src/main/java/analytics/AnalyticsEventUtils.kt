/*
 * Puts one value into an event's data and logs the key, not the value.
 */
package analytics

import logging.EventLogger
import org.json.JSONObject

object AnalyticsEventUtils {
    @JvmStatic
    fun putEventData(eventData: JSONObject, eventName: String, key: String, value: Any) {
        eventData.put(key, value)
        EventLogger.debug("AnalyticsEvent", "$eventName: $key set")
    }
}
