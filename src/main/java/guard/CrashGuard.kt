package guard

import android.util.Log
import java.util.Collections

/** Turns off a part that has crashed, so it does no more work. */
object CrashGuard {
    private val disabled = Collections.synchronizedSet(HashSet<Any>())

    fun isDisabled(part: Any): Boolean = part in disabled

    fun handle(e: Throwable, part: Any) {
        Log.e("CrashGuard", "disabling $part", e)
        disabled.add(part)
    }
}
