package reporting

import android.util.Log

/** A report of this app not responding, sent to the log a developer reads. */
class AnrReport private constructor(val message: String?, val stack: String) {
    fun send() {
        Log.e("AnrReport", "ANR: $message\n$stack")
    }

    companion object {
        fun create(message: String?, stack: String) = AnrReport(message, stack)
    }
}
