/*
 * Tests of event batching, in which EventBatchSync stores pending events in one preference string
 * joined by "@%#". submitBatch posts up to `size` events to PgServer, which records every batch it
 * receives, and writes the rest back. Remote flags in the "sdk_remote_config" preferences can
 * switch saving off or change the event limit. Setup turns off the network before the launcher
 * starts, then clears PgServer.batches so that only the test's own submits are seen.
 */
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;
import com.cymetec.sdk.SDKEntrance;
import com.valdano.intent.sdk.ui.b2bPg.B2bPgActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AnalyticsConfig;
import events.EventBatchSync;
import events.EventHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.PgServer;
import util.UrlUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    sagdffdsfgafga game;
    EventBatchSync sync;
    AnalyticsConfig cfg;

    @Before
    public void start() throws Exception {
        // no network: the SDK's own batching loop stays idle
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty(UrlUtils.BASE_URL_SETTING, PgServer.start());
        game = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
        sync = EventHelper.getObjectFactory().get(EventBatchSync.class);
        cfg = EventHelper.getObjectFactory().get(AnalyticsConfig.class);
        // Cleared after the launcher is built, so nothing sent during startup leaks into the
        // assertions.
        PgServer.batches.clear();
    }

    /**
     * runBlocking runs the suspending submitBatch to completion on this thread, and IOException is
     * rewrapped because the lambda cannot throw checked exceptions. The method returns the events
     * of the last batch received; if no batch was ever sent, get(-1) throws.
     */
    JSONArray submit(int size) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> {
            try {
                return sync.submitBatch(cfg, size, c);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        return PgServer.batches.get(PgServer.batches.size() - 1).getJSONArray("events");
    }

    String stored() {
        // Null means no events are left stored.
        return cfg.getPreferences().getString("1bca992e", null);
    }

    SharedPreferences.Editor remote() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdk_remote_config", 0).edit();
    }

    @Test
    public void checkoutEventsReachTheServer() throws Exception {
        SDKEntrance.orderCheckout("tok", "o1");
        Robolectric.buildActivity(B2bPgActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // With batch size 6, the first event sent is the PG call start logged by the payment
        // activity.
        var e = submit(6).getJSONObject(0);
        assertEquals("B2B_PG_API_CALL_STARTED", e.getString("eventName"));
        var data = e.getJSONObject("eventData");
        assertEquals("o1", data.getString("merchantOrderId"));
        assertEquals("YOUR_FLOW_ID", data.getString("flowId"));
        // The event's sessionId is the factory's session id with its dashes removed.
        assertEquals(EventHelper.getObjectFactory().getSessionId().replace("-", ""), data.getString("sessionId"));
    }

    @Test
    public void batchIsSentAndTheRestWrittenBack() throws Exception {
        for (int i = 0; i < 8; i++) sync.saveEvent(sync.createEvent("e" + i));
        // Of 8 events, a batch of 6 sends e0 to e5 and leaves e6 and e7 stored.
        assertEquals(6, submit(6).length());
        String[] left = stored().split("@%#");
        assertEquals(2, left.length);
        assertTrue(left[0].contains("\"e6\"") && left[1].contains("\"e7\""));
        // The next batch sends the 2 left and removes the stored key entirely.
        assertEquals(2, submit(6).length());
        assertNull(stored());
    }

    @Test
    public void remoteConfigSwitchesSavingOff() {
        for (String key : new String[]{"event_batching_enabled", "event_batching_event_ingestion_enabled"}) {
            // clear() resets the other flag each round, so each flag turning saving off is tested
            // on its own.
            remote().clear().putBoolean(key, false).commit();
            sync.saveEvent(sync.createEvent("x"));
            assertNull(key, stored());
        }
    }

    @Test
    public void eventLimitCountsEvents() {
        // 99 separators make 100 events, which is within the default limit; 101 events exceed it.
        assertFalse(sync.exceedsEventLimit("a" + "@%#a".repeat(99)));
        assertTrue(sync.exceedsEventLimit("a" + "@%#a".repeat(100)));
        // With the remote limit at 2, three events exceed it. A null string counts as within the
        // limit.
        remote().putLong("event_local_event_size_limit", 2).commit();
        assertTrue(sync.exceedsEventLimit("a@%#b@%#c"));
        assertFalse(sync.exceedsEventLimit(null));
    }
}
