package sdk

import events.ObjectFactory
import org.json.JSONObject

/** The SDK's context, sent with each pay call and handed to the pay page. */
class SdkConfig {
    val contextData: JSONObject
        get() = JSONObject()
            .put("merchantId", ObjectFactory.getValue("merchantId"))
            .put("flowId", ObjectFactory.getValue("flowId"))
            .put("environment", ObjectFactory.getValue("env")?.toString())
            .put("appId", ObjectFactory.getValue("appId"))
            .put("platform", "ANDROID")

    fun payload(): String = contextData.toString()
}
