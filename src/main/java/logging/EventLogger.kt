/*
 * Wraps android.util.Log. Each level writes only while enabled is true, and PaymentClient.init
 * sets that flag.
 */
package logging

import android.util.Log

/** The SDK's log, on while logging is enabled. */
object EventLogger {
    @JvmField
    var enabled = true

    /**
     * JvmOverloads gives Java callers a two-argument form that passes a null throwable, which Log
     * accepts.
     */
    @JvmStatic @JvmOverloads
    fun debug(tag: String, message: String, t: Throwable? = null) {
        if (enabled) Log.d(tag, message, t)
    }

    @JvmStatic @JvmOverloads
    fun info(tag: String, message: String, t: Throwable? = null) {
        if (enabled) Log.i(tag, message, t)
    }

    @JvmStatic @JvmOverloads
    fun warn(tag: String, message: String, t: Throwable? = null) {
        if (enabled) Log.w(tag, message, t)
    }

    @JvmStatic @JvmOverloads
    fun error(tag: String, message: String, t: Throwable? = null) {
        if (enabled) Log.e(tag, message, t)
    }
}
