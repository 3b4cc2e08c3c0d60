/*
 * Holds the state of a B2B PG v2 payment screen: the request read from the bundle, a main-thread
 * coroutine scope, the pay page context and a mutable apiCallStarted flag.
 */
package ui.b2bpg.viewmodel

import android.os.Bundle
import events.ObjectFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import models.B2bPgV2RequestInternal
import pagecontext.PayPageContext

internal class PgV2ViewModel(objectFactory: ObjectFactory, bundle: Bundle?) :
    B2bPgBaseViewModel(objectFactory, bundle) {

    val request: B2bPgV2RequestInternal =
        bundle?.getSerializable("request") as B2bPgV2RequestInternal
    val coroutineJob = Job()
    @JvmField val scope = CoroutineScope(Dispatchers.Main + coroutineJob)
    val pageContext = PayPageContext()
    @JvmField var apiCallStarted = false

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent Job cancels every coroutine started in scope, including an
        // unfinished API call.
        coroutineJob.cancel()
    }

}
