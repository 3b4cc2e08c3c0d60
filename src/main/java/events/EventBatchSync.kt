/*
 * Queues analytics events as serialized strings, joined by a separator in one preference entry,
 * and drains them in batches to EventSender. saveEvent adds the global fields and a counter to
 * each event and appends it. runEventBatching repeats passes until a remote-config timeout and
 * calls submitBatch whenever a network is up. submitBatch takes the whole stored string, sends the
 * first batch, and writes back the leftovers and any failed batch. Every read-modify-write of the
 * stored string holds the companion object's lock, and syncInProgress lets only one loop run at a
 * time. initialize must set objectFactory before any other method is called.
 */
package events

import analytics.AnalyticsEvent
import analytics.AnalyticsEventUtils
import analytics.RemoteConfig
import android.content.Context
import android.net.ConnectivityManager
import com.valdano.intent.sdk.core.ObjectFactoryInitializationStrategy
import config.AnalyticsConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import logging.EventLogger
import org.json.JSONObject
import sender.EventSender
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class EventBatchSync : ObjectFactoryInitializationStrategy {
    lateinit var objectFactory: ObjectFactory

    override fun initialize(objectFactory: ObjectFactory, bundle: InitializationBundle?) {
        this.objectFactory = objectFactory
    }

    override fun isSingleton(): Boolean {
        return true
    }


    /**
     * Runs event batching process by ingesting the saved events using the event pipeline.
     */
    suspend fun runEventBatching() {
        // Keeps a second caller from starting an overlapping loop while one is running; the check
        // and the set are one step under the lock.
        synchronized(EventBatchSync) {
            if (syncInProgress) {
                logger.warn(LOG_TAG, "event job is already running, ignoring")
                return
            }

            syncInProgress = true
        }

        val analyticsConfig = objectFactory.get(AnalyticsConfig::class.java)
        val executor = Executors.newSingleThreadScheduledExecutor()
        val remoteConfig = objectFactory.get(RemoteConfig::class.java)

        val batchingPrefix = "event_batching_"
        val enabled = KEY_PREFIX + batchingPrefix + "enabled"
        // When remote config turns batching off, the flag is cleared at once and neither the loop
        // nor the timeout task starts.
        if (remoteConfig.store.getPreferences().getBoolean(enabled, true)) {
            val delaySuffix = "delay_ms"
            val delayKey = KEY_PREFIX + batchingPrefix + delaySuffix;
            val timeout = KEY_PREFIX + batchingPrefix + "timeout_ms";
            val batchSize = KEY_PREFIX + batchingPrefix + "batch_size_int"

            // Defaults when remote config has no value: wait 15000 ms between passes, stop after
            // 600000 ms, and send at most 6 events per batch. With these values the loop makes
            // about 40 passes.
            val delayTime = remoteConfig.store.getPreferences().getLong(delayKey,15000)
            val timeoutKey = timeout
            val timeOutTime = remoteConfig.store.getPreferences().getLong(timeoutKey,600000)
            val totalBatchSize = remoteConfig.store.getPreferences().getInt(batchSize,6)
            // A Ref box, so the timeout task on the executor thread can flip the flag that the
            // loop reads.
            val shouldEventSyncHappen = Ref.BooleanRef()
            shouldEventSyncHappen.element = true
            //stop sync process after timeOutTime milliseconds
            executor.schedule(Runnable { stopSyncOnTimeout(shouldEventSyncHappen, executor) },timeOutTime, TimeUnit.MILLISECONDS)
            try {
                // The flag is read only at the top of each pass, so after the timeout fires the
                // loop ends once the current delay finishes. An exception from submitBatch or the
                // network check ends the whole loop, not only the current pass.
                do {
                    if (!shouldEventSyncHappen.element)
                        break
                    val cm =
                        objectFactory.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val nif = cm.activeNetworkInfo
                    if (nif != null && nif.isConnectedOrConnecting) {
                        logger.warn(LOG_TAG, "submitting event batch")
                        submitBatch(analyticsConfig,totalBatchSize)
                    } else {
                        logger.warn(LOG_TAG, "network not available for event ingestion")
                    }
                    // Suspends outside the lock, and waits even when nothing was sent or no
                    // network was available.
                    delay(delayTime)
                } while (true)
            } catch (e: Exception) {
                logger.warn(LOG_TAG, "caught error in event ingestion", e)
            } finally {
                logger.warn(LOG_TAG, "event sync can now happen again")
                // Cleared in finally, so a later call can start a new loop whether this one timed
                // out or failed.
                syncInProgress = false
            }
        } else {
            logger.warn(LOG_TAG, "event batching not enabled")
            syncInProgress = false
        }

    }

    /**
     * Submit a batch of analytics events to the event pipeline.
     *
     * @param analyticsConfig Analytics config to get the saved LHE data
     */
    @Throws(IOException::class)
    suspend fun submitBatch(analyticsConfig: AnalyticsConfig,totalBatchSize:Int) {
        val preferences = analyticsConfig.preferences
        // The read and the clear are one step under the lock saveEvent takes, so no event saved
        // between them is lost.
        val events = synchronized(EventBatchSync) {
            // Inside the inline lock block, this return leaves submitBatch itself, so a missing or
            // blank entry sends nothing.
            val events = preferences.getString(LHE_CODE, null)
            if (events.isNullOrBlank()) {
                logger.warn(LOG_TAG, "no event to sync")
                return
            }
            // clear() empties the whole AnalyticsConfig preference file, not only this entry, so
            // until the write-back below the events exist only in this local string.
            analyticsConfig.preferences.edit().clear().commit()
            events
        }
        val leftEvents = StringBuilder()
        var leftOverEvents = 0
        val eventList = events.split(SEPARATOR)
        //get smaller list
        val batchSize = Math.min(totalBatchSize, eventList.size)
        val lheStrings = Array<String>(batchSize, { "" })
        // With 8 stored events and a batch size of 6, indices 0 to 5 form the batch, index 6 is
        // appended with a trailing separator, and index 7 is appended last, so leftOverEvents is
        // 2.
        if (eventList.size >= totalBatchSize) {
            for (i in 0 until batchSize) {
                lheStrings[i] = eventList[i]
            }
            for (i in totalBatchSize until eventList.size - 1) {
                leftEvents.append(eventList[i]).append(SEPARATOR)
                leftOverEvents++
            }
            if (eventList.size > totalBatchSize) {
                leftEvents.append(eventList[eventList.size - 1])
                leftOverEvents++
            }
            logger.debug(
                LOG_TAG,
                "total events = " + eventList.size + ", batch made of size = " + batchSize + ", events getting saved back into pref = " + leftOverEvents
            )

            // Leftovers go after any events saved since the clear, so they are sent after those
            // newer events.
            if (leftEvents.isNotEmpty()) {
                synchronized(EventBatchSync) {
                    val leftEventPref = analyticsConfig.preferences.getString(LHE_CODE, null)
                    analyticsConfig.putString(
                        LHE_CODE,
                        if (leftEventPref != null) leftEventPref + SEPARATOR + leftEvents else leftEvents.toString()
                    )
                }
            }
        } else {
            if (eventList.isNotEmpty()) {
                logger.warn(LOG_TAG, "submitting smaller batch of size " + eventList.size)
                for (i in eventList.indices) {
                    lheStrings[i] = eventList[i]
                }
            }
        }
        //send events to EventSender; a batch that got no answer is written back ahead of the saved
        //events, so a later pass sends it again
        if (!EventSender.send(objectFactory, objectFactory.getGlobal(KEY_PRIMER_TOKEN) as String? ?: "", lheStrings)) {
            synchronized(EventBatchSync) {
                val saved = analyticsConfig.preferences.getString(LHE_CODE, null)
                // The leftovers were already written back, so on a failed send the stored string
                // becomes this batch, followed by those leftovers and any events saved meanwhile.
                val unsent = lheStrings.joinToString(SEPARATOR)
                analyticsConfig.putString(LHE_CODE, if (saved != null) unsent + SEPARATOR + saved else unsent)
            }
        }
    }

    /**
     * create an event with name [eventName]
     * @param eventName name of the event
     * @return an analytics event object
     */
    fun createEvent(eventName: String): AnalyticsEvent {
        //create event and add event name
        val event = objectFactory.get(AnalyticsEvent::class.java)
        // Only the name is set here; the common fields are added by addCommonFields when saveEvent
        // stores the event.
        event.set("eventName", eventName)
        return event
    }

    /**
     * Adds common fields to the event
     *
     * @param event AnalyticsEvent object
     */
    fun addCommonFields(event: AnalyticsEvent) {
        //add global fields to event data

        val transactionId = objectFactory.getGlobal("transactionId")
        // Each global field is written into the event's eventData JSON only when it is present; an
        // absent field is left out instead of being stored as null.
        if (transactionId != null) {
            AnalyticsEventUtils.putEventData(
                event["eventData"] as JSONObject,
                event.eventName,
                "transactionId",
                transactionId
            )
        }
        val orderId = objectFactory.getGlobal("merchantOrderId")
        if (orderId != null) {
            AnalyticsEventUtils.putEventData(
                event["eventData"] as JSONObject,
                event.eventName,
                "merchantOrderId",
                orderId
            )
        }
        val userId = objectFactory.getGlobal("merchantUserId")
        if (userId != null) {
            AnalyticsEventUtils.putEventData(
                event["eventData"] as JSONObject,
                event.eventName,
                "merchantUserId",
                userId
            )
        }
        val flowId = objectFactory.getGlobal("flowId")
        if (flowId != null) {
            AnalyticsEventUtils.putEventData(
                event["eventData"] as JSONObject,
                event.eventName,
                "flowId",
                flowId
            )
        }
        // Dashes are stripped from the session id, and a missing id falls back to an empty string.
        val sessionId = objectFactory.sessionId?.replace("-", "")
        event.put("sessionId", sessionId ?: "")
        // The counter lives in the companion, so it is shared by every instance in the process and
        // increments once for each event given common fields.
        event.put("sdkEventCounter", eventCounter.getAndIncrement())
    }

    /**
     * save event data in AnalyticsConfig preferences separated by "@%#"
     */
    fun saveEvent(event: AnalyticsEvent) {
        try {
            // This local factory shadows the field and is used only for the AnalyticsConfig
            // lookup; isBatchingEnabled and addCommonFields use the field set by initialize.
            val objectFactory = EventHelper.getObjectFactory()
            // When batching or ingestion is switched off, the event is dropped, not queued.
            if (isBatchingEnabled()) {
                addCommonFields(event)
                val serializedEventWrap = event.toJsonString()
                logger.warn(LOG_TAG, "new event to save= $serializedEventWrap")
                val analyticsConfig = objectFactory.get(AnalyticsConfig::class.java)
                val preferences = analyticsConfig.preferences
                // This append takes the same lock as the read-and-clear in submitBatch, so an
                // event cannot be wiped between that read and the clear.
                synchronized(EventBatchSync) {
                    val events = preferences.getString(LHE_CODE, null)
                    analyticsConfig.putString(
                        LHE_CODE,
                        if (events != null) events + SEPARATOR + serializedEventWrap else serializedEventWrap
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure, including a factory lookup error, is only logged; the event is lost and
            // the caller sees no error.
            logger.warn(LOG_TAG, "exception while saving event", e)
        }
    }

    /**
     * check whether event batching is enabled
     *
     * @return if event batching is enabled
     */
    fun isBatchingEnabled(): Boolean {
        // Both remote-config flags default to true, so batching runs unless one of them is set to
        // false; a null RemoteConfig counts as disabled.
        val remoteConfig = objectFactory.get(RemoteConfig::class.java)
        return (remoteConfig != null && remoteConfig.store.getPreferences()
            .getBoolean(KEY_PREFIX + "event_batching_enabled", true) && remoteConfig.store.getPreferences()
            .getBoolean(KEY_PREFIX + "event_batching_event_ingestion_enabled", true))
    }

    /**
     * Check whether events saved in preferences exceed the event limit as defined by remote config.
     * @param events String containing events
     * @return boolean representing if it exceeds limit
     */
    fun exceedsEventLimit(events: String?): Boolean {
        // Counts events as separators plus one. For "a@%#b@%#c" it finds separators at 1 and 5,
        // stepping 3 characters past each, and gives 3; against the default limit of 100 that
        // returns false. Null or blank input counts as 0.
        val remoteConfig = objectFactory.get(RemoteConfig::class.java)
        val limit =
            remoteConfig.store.getPreferences()
                .getLong(KEY_PREFIX + "event_local_event_size_limit", 100)
        var count = 0
        if (!events.isNullOrBlank()) {
            count = 1
            var i = 0
            while (i != -1) {
                i = events.indexOf(SEPARATOR, i)
                if (i != -1) {
                    count++
                    i += 3
                }
            }
        }
        return count > limit
    }

    companion object {
        private const val KEY_PREFIX = ""
        private const val KEY_PRIMER_TOKEN = "KEY_PRIMER_TOKEN"
        private const val SEPARATOR = "@%#"
        private const val LHE_CODE = "1bca992e"
        private const val LOG_TAG = "EventIng"
        private val logger = EventLogger
        /**
         * Volatile and held in the companion, so every instance sees one flag; it is set to true
         * only under the lock in runEventBatching.
         */
        @JvmField
        @Volatile
        var syncInProgress = false
        @JvmField
        val eventCounter = AtomicLong()
        /**
         * Runs once on the loop's own executor, and shutting it down ends that executor because no
         * other task is scheduled on it.
         */
        private fun stopSyncOnTimeout(shouldEventSyncHappen: Ref.BooleanRef,executorService: ScheduledExecutorService) {
            logger.warn(LOG_TAG, "stopping event sync")
            shouldEventSyncHappen.element = false
            executorService.shutdown()
        }

    }
}
