package analytics

import org.json.JSONObject

/**
 * An SDK event: its name and fields at the top level, the values it reports in "eventData".
 */
class AnalyticsEvent {
    private val json = JSONObject().put("eventData", JSONObject())

    val eventName: String get() = json.optString("eventName")

    fun set(key: String, value: Any?) {
        json.put(key, value)
    }

    operator fun get(key: String): Any? = json.opt(key)

    fun put(key: String, value: Any?) {
        (json["eventData"] as JSONObject).put(key, value ?: JSONObject.NULL)
    }

    fun toJsonString(): String = json.toString()
}
