/*
 * Turns the pay call's answer into state the activity observes. handleSuccess keeps the raw body
 * and passes it to handlePgResponse. That method parses the JSON and posts an ApiResponseState
 * wrapping the chosen action. The companion records failed app launches as events, and
 * ResultRepository maps UPI result codes to descriptions.
 */
package ui.b2bpg.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.EventBatchSync
import events.EventHelper
import events.ObjectFactory
import k.ErrorDetail
import logging.EventLogger
import org.json.JSONException
import org.json.JSONObject
import pagecontext.PayPageContext
import r.ApiError
import r.ApiResponseState
import r.CollectAction
import r.OpenIntent
import r.OpenWebView
import r.ParseError
import r.ViewState
import state.ErrorState
import state.UiEvent

/**
 * Holds the payment flow's state for the activity: the pay answer, what it asks for, and progress.
 */
open class B2bPgBaseViewModel(@JvmField val objectFactory: ObjectFactory, bundle: Bundle?) : ViewModel() {
    @JvmField val viewState = MutableLiveData<ViewState>()
    @JvmField val progress = MutableLiveData<Boolean>()
    @JvmField val errorLiveData = MutableLiveData<UiEvent<ErrorState>>()
    @JvmField var pgResponse: String? = null
    @JvmField var targetPackageName: String? = null
    @JvmField val repository = ResultRepository

    init {
        // A failed PG call ends the flow as an error answer.
        errorLiveData.observe(null) { viewState.setValue(ApiResponseState(ApiError(it.content.message))) }
    }

    fun handleSuccess(body: String?) {
        pgResponse = body
        // A null body is parsed as an empty string; that fails JSON parsing and becomes a
        // ParseError.
        handlePgResponse(body ?: "")
    }

    /** Reads the pay answer: a web page, a UPI app to open, a collect request, or an error. */
    fun handlePgResponse(response: String) {
        val result = try {
            val json = JSONObject(response)
            // A missing or false "success" counts as failure. The message falls back to "code",
            // and then to an empty string.
            if (!json.optBoolean("success")) {
                ApiError(json.optString("message", json.optString("code")))
            } else {
                val data = json.getJSONObject("data")
                when (val type = data.getString("type")) {
                    "PAY_PAGE" -> OpenWebView(data.getString("url"), (this as? PgV2ViewModel)?.pageContext ?: PayPageContext())
                    "UPI_INTENT" -> OpenIntent(data.getString("intentUrl"), data.optString("packageName").ifBlank { null })
                        .also { targetPackageName = it.packageName }
                    "UPI_COLLECT" -> CollectAction
                    else -> ParseError("unknown pay answer type: $type")
                }
            }
        } catch (e: JSONException) {
            ParseError(e.message)
        }
        // postValue lets this run off the main thread. If several posts arrive before the main
        // thread runs, only the last one is delivered.
        viewState.postValue(ApiResponseState(result))
    }

    companion object {
        @JvmStatic
        fun logEventFailure(intentUri: String?, targetPackageName: String?, reason: String) {
            // Any Exception, including an unset shared factory, is caught and logged, so it does
            // not reach the caller.
            try {
                val eventSync = EventHelper.getObjectFactory().get(EventBatchSync::class.java)
                val event = eventSync.createEvent("B2B_PG_OPEN_APP_FOR_INTENT_FAILED")
                event.put("intentUri", intentUri)
                event.put("targetPackageName", targetPackageName)
                event.put("reason", reason)
                eventSync.saveEvent(event)
            } catch (e: Exception) {
                EventLogger.error("EventDebug", "error in send event")
            }
        }
    }
}

/** The results a UPI app can end with, and what each means. */
object ResultRepository {
    private val results = listOf(
        ErrorDetail("SUCCESS", "Payment successful"),
        ErrorDetail("FAILED", "Payment failed or cancelled by the user"),
        ErrorDetail("PENDING", "Payment pending")
    )

    /**
     * Exact, case-sensitive match on the code; an unknown code gives null.
     */
    fun findResult(code: String): ErrorDetail? = results.find { it.code == code }
}

class PgViewModelFactory(private val objectFactory: ObjectFactory, private val bundle: Bundle?) : androidx.lifecycle.ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PgV2ViewModel(objectFactory, bundle) as T
}
