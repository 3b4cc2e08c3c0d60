/*
 * Builds and sends the payment POST for the view model's request, returning what
 * apiManagerImpl.post yields as Any. The SDK environment mode and the request type choose the
 * headers, the API base path and the endpoint. The body is built in the ApiPayloadBuilder from the
 * factory out of the payment mode JSON and the SDK context data.
 */
package ui.b2bpg.viewmodel

import enums.PayPageType
import env.Env
import events.EventHelper
import logging.EventLogger
import network.APIManager
import network.APIManagerImpl
import network.post
import org.json.JSONObject
import payload.ApiPayloadBuilder
import sdk.SdkConfig
import util.UrlUtils

internal class PgPaymentRequestCoroutine(private val viewModel: PgV2ViewModel) {
    suspend operator fun invoke(): Any {
        val objectFactory = viewModel.objectFactory
        return viewModel.request.run {
            val config: SdkConfig = objectFactory.get(SdkConfig::class.java)
            EventLogger.debug("APIHelperV2", "starting pg payment api call", null)
            val headers = mutableMapOf<String, String>().apply {
                // Caller headers are forwarded only outside RELEASE mode; Authorization is put
                // afterwards, so it overrides any caller header with that key.
                if (EventHelper.mode(objectFactory) != Env.RELEASE) putAll(this@run.headers)
                put("Authorization", if (EventHelper.useOBearerToken(objectFactory)) "O-Bearer $token" else "Bearer $token")
            }
            val apiManagerImpl = objectFactory.get(APIManager::class.java) as APIManagerImpl
            // Sandbox and staging environments use the B2B PG api path
            val subPath = when (EventHelper.mode(objectFactory)) {
                Env.SANDBOX, Env.STAGE, Env.STAGE_SIMULATOR -> "/apis/b2b-pg"
                else -> "/apis/pg"
            }
            // PAY_PAGE requests use the checkout endpoint and all other types use the payments
            // endpoint, e.g. SANDBOX with PAY_PAGE pairs /apis/b2b-pg with /checkout/v2/sdk/pay.
            val requestUrl = UrlUtils.buildUrl(
                objectFactory,
                subPath,
                if (type == PayPageType.PAY_PAGE.name) "/checkout/v2/sdk/pay" else "/payments/v2/sdk/pay"
            )
            val eventHelper: ApiPayloadBuilder = objectFactory.get(ApiPayloadBuilder::class.java)
            // If paymentModeJsonString is malformed, the error is logged and paymentMode is left
            // out, but the request is still sent.
            try {
                eventHelper.put("paymentMode", JSONObject(paymentModeJsonString))
            } catch (e: Exception) {
                EventLogger.error("PgPaymentApi", "error while creating JSONObject from paymentModeJsonString : ${e.message}")
            }
            eventHelper.put("sdkContext", config.contextData)
            val requestBody = eventHelper.toJsonString()
            apiManagerImpl.post(requestUrl, requestBody, headers)
        }
    }
}
