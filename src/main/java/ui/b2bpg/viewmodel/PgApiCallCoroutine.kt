/*
 * Starts the payment API call and, for PAY_PAGE requests, the pay page fetch at the same time in
 * the given scope, then reports the outcome to the view model. On failure it picks an error
 * message, records an analytics event, posts the error and clears progress without awaiting the
 * fetch. On success it awaits the fetch, stores a non-null URL and the flowId in the page context,
 * and passes the body to handleSuccess.
 */
package ui.b2bpg.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import enums.PayPageType
import events.EventBatchSync
import events.EventHelper
import events.ObjectFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import logging.EventLogger
import network.ApiResult
import state.ErrorState
import state.UiEvent

internal class PgApiCallCoroutine(private val viewModel: PgV2ViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Both async blocks start at once, so the pay page fetch runs while the payment call is in
        // flight.
        val pgCall = scope.async { PgPaymentRequestCoroutine(viewModel).invoke() }
        val payPageFetcher = if (viewModel.request.type == PayPageType.PAY_PAGE.name)
            scope.async { PayPageFetcher(viewModel).fetch() }
        else null

        // PgPaymentRequestCoroutine.invoke is declared to return Any, so its result is cast to
        // ApiResult here.
        val apiResult = pgCall.await() as ApiResult

        if (!apiResult.success) {
            EventLogger.debug("PgV2Vm", "api call failure", null)

            var error = apiResult.body
            val code = apiResult.code

            val connectivityManager = ObjectFactory.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // When there is no connected network, this message replaces any server error text,
            // even a non-null body.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                error = "Network unavailable."
            } else if (error == null) {
                error = "Something went wrong: $code"
            }

            val eventData = mapOf("responseCode" to code.toString(), "error" to error)
            // Analytics errors are only logged, so the error still reaches the UI.
            try {
                val analyticsManager: EventBatchSync =
                    EventHelper.getObjectFactory().get(EventBatchSync::class.java)
                val event = analyticsManager.createEvent("B2B_PG_API_CALL_FAILED")
                for ((key, value) in eventData) {
                    event.put(key, value)
                }
                analyticsManager.saveEvent(event)
            } catch (e: Exception) {
                EventLogger.error("EventDebug", "error in send event")
            }

            viewModel.errorLiveData.postValue(UiEvent(ErrorState(error)))
            viewModel.progress.postValue(false)

            return
        }
        EventLogger.debug("PgV2Vm", "api call success", null)

        if (payPageFetcher != null) {
            payPageFetcher.await()?.apply {
                EventLogger.debug("PgV2Vm", "updating pay page context", null)
                viewModel.pageContext.url = this
                // flowId falls back to an empty string when ObjectFactory holds no value for it.
                viewModel.pageContext.flowId = ObjectFactory.getValue("flowId") as String? ?: ""
            }
        }

        viewModel.handleSuccess(apiResult.body)
    }

}
