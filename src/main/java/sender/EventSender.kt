package sender

import events.ObjectFactory
import logging.EventLogger
import network.APIManager
import network.APIManagerImpl
import network.post
import org.json.JSONArray
import org.json.JSONObject
import util.UrlUtils

/**
 * Posts a batch of saved events to the ingestion endpoint. Returns false when no answer came (a
 * network error), so the caller keeps the batch.
 */
object EventSender {
    suspend fun send(objectFactory: ObjectFactory, token: String, events: Array<String>): Boolean {
        val batch = JSONArray()
        events.filter { it.isNotBlank() }.forEach { batch.put(JSONObject(it)) }
        val apiManager = objectFactory.get(APIManager::class.java) as APIManagerImpl
        val result = apiManager.post(
            UrlUtils.buildUrl(objectFactory, "/apis", "/events"),
            JSONObject().put("events", batch).toString(),
            mapOf("Authorization" to "Bearer $token")
        )
        EventLogger.debug("EventSender", "sent ${batch.length()} events, success = ${result.success}")
        return result.code != -1
    }
}
