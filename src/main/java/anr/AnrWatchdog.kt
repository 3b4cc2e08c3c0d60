/*
 * Polls the activity manager every 500 ms on one background thread for process error entries
 * showing that this app's process, matched by uid, is not responding, and reports each one with
 * the main thread's stack. start schedules AnrCheckTask, and each of its runs calls
 * checkProcessErrors. lastAnrMessage is the only state kept between polls, and it stops the same
 * stack from being reported on consecutive polls.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import guard.CrashGuard
import reporting.AnrReport
import reporting.ThreadUtils
import sdk.AppContext
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 监控 ANR
 *
 */
object AnrWatchdog {
    private const val POLL_INTERVAL = 500

    private val appUid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    private var lastAnrMessage = ""

    /**
     * A single poll's Exception is dropped so the fixed-rate schedule keeps going, since a throw
     * escaping run would cancel later runs; only other Throwables go to CrashGuard.
     */
    private object AnrCheckTask : Runnable {
        override fun run() {
            if (CrashGuard.isDisabled(this))
                return
            try {
                // 反复调用方法检测 ANR
                checkProcessErrors(AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            } catch (ignored: Exception) {
                // 轮询中的异常被忽略
            } catch (e: Throwable) {
                CrashGuard.handle(e, this)
            }
        }
    }

    private val checkTask = AnrCheckTask

    @JvmStatic
    fun checkProcessErrors(am: ActivityManager?) {
        if (CrashGuard.isDisabled(AnrWatchdog::class.java))
            return
        try {
            if (am == null) {
                return
            }

            val info = am.processesInErrorState
            if (info != null) {
                for (process in info) {
                    // 是否ANR
                    if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || process.uid != appUid) {
                        continue
                    }

                    val mainThread = Looper.getMainLooper().thread
                    val threadStack = ThreadUtils.stackTraceOf(mainThread)

                    // 跳过同一个栈，防止一次 ANR 上报多次
                    if (threadStack == lastAnrMessage) {
                        continue
                    }
                    // 只处理被监控的线程
                    if (!ThreadUtils.isMonitored(mainThread))
                        continue

                    lastAnrMessage = threadStack
                    AnrReport.create(process.shortMsg, threadStack)
                        .send()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(e, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashGuard.isDisabled(AnrWatchdog::class.java))
            return
        try {
            // The first check runs at once and then every 500 ms; each call to start adds another
            // schedule on the same single thread.
            scheduler.scheduleAtFixedRate(checkTask, 0, POLL_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            CrashGuard.handle(e, AnrWatchdog::class.java)
        }
    }
}
