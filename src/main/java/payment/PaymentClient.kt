/*
 * Starts the SDK and its payments. init stores the settings as factory globals, makes the new
 * factory the shared one and starts event batching in the background. startTransaction then
 * launches the payment activity with a request that carries the token and the order id.
 */
package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.valdano.intent.sdk.ui.b2bPg.B2bPgActivity
import enums.PayPageType
import env.Env
import events.EventBatchSync
import events.EventHelper
import events.ObjectFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.EventLogger
import models.B2bPgV2RequestInternal
import org.json.JSONObject
import java.util.UUID

/** The payment SDK's entry: set it up once, then start transactions. */
object PaymentClient {
    /**
     * With SupervisorJob, a failure in one launched job does not cancel the scope or later jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun init(activity: Activity, merchantId: String, flowId: String, env: Env, enableLogging: Boolean, appId: String?): Boolean =
        try {
            EventLogger.enabled = enableLogging
            val objectFactory = ObjectFactory(activity)
            objectFactory.sessionId = UUID.randomUUID().toString()
            ObjectFactory.put("merchantId", merchantId)
            ObjectFactory.put("flowId", flowId)
            ObjectFactory.put("env", env)
            // A null appId leaves any earlier appId global in place.
            appId?.let { ObjectFactory.put("appId", it) }
            EventHelper.shared = objectFactory
            val eventBatchSync = objectFactory.get(EventBatchSync::class.java)
            scope.launch { eventBatchSync.runEventBatching() }
            true
        } catch (e: Exception) {
            // Any exception is logged and turned into false. Globals already put before the
            // failure stay set.
            EventLogger.error("PaymentClient", "init failed", e)
            false
        }

    @JvmStatic
    fun startTransaction(context: Context, token: String, orderId: String, launcher: ActivityResultLauncher<Intent>) {
        // Stored as a global, so each new transaction overwrites the previous order id.
        ObjectFactory.put("merchantOrderId", orderId)
        val request = B2bPgV2RequestInternal(
            PayPageType.PAY_PAGE.name, hashMapOf(), token,
            JSONObject().put("type", PayPageType.PAY_PAGE.name).put("merchantOrderId", orderId).toString()
        )
        launcher.launch(Intent(context, B2bPgActivity::class.java).putExtra("request", request))
    }
}
