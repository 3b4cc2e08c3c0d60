/*
 * Wraps the callback-based EventHelper.fetchAsync in a suspend call; the coroutine stays suspended
 * until the continuation given to ContinuationCallback is resumed.
 */
package ui.b2bpg.viewmodel

import events.EventHelper
import kotlin.coroutines.suspendCoroutine
import provider.SdkProvider

internal class PayPageFetcher(private val viewModel: PgV2ViewModel) {

    suspend fun fetch(): String? = suspendCoroutine { cont ->
        EventHelper.fetchAsync(viewModel.objectFactory, SdkProvider(viewModel.objectFactory), ContinuationCallback(cont))
    }
}
