package reporting

import android.os.Looper

object ThreadUtils {
    fun stackTraceOf(thread: Thread): String = thread.stackTrace.joinToString("\n") { "\tat $it" }

    /** The main thread is the one watched for not responding. */
    fun isMonitored(thread: Thread): Boolean = thread == Looper.getMainLooper().thread
}
