package ui.b2bpg.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a suspended fetch with its result. */
class ContinuationCallback(private val continuation: Continuation<String?>) {
    fun onResult(value: String?) = continuation.resume(value)
}
