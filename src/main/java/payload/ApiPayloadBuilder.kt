package payload

import org.json.JSONObject

/** The JSON body of an SDK request. */
class ApiPayloadBuilder {
    private val json = JSONObject()

    fun put(key: String, value: Any?) {
        json.put(key, value)
    }

    fun toJsonString(): String = json.toString()
}
