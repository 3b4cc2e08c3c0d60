/*
 * Tests of static helpers: the device id read from Settings.Secure.ANDROID_ID, recursive folder
 * deletion, and opening Telegram or WhatsApp. Each opener starts an activity only once the package
 * manager can serve its intent. A final test covers SDKEntrance.entrance's return value.
 */
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;
import com.cymetec.sdk.SDKEntrance;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private sagdffdsfgafga activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
    }

    @Test
    public void deviceId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", sagdffdsfgafga.getDeviceID());
    }

    @Test
    public void deleteFolderFile() throws Exception {
        // With true, deleteFolderFile removes top itself; with false, it empties top but keeps it.
        // Nested folders and files go in both cases, and the first pass deleting top lets the
        // second pass build the tree again.
        for (boolean all : new boolean[]{true, false}) {
            File top = new File(activity.getCacheDir(), "t"), deep = new File(top, "a/b");
            assertTrue(deep.mkdirs());
            assertTrue(new File(deep, "f").createNewFile());
            assertTrue(new File(top, "g").createNewFile());
            sagdffdsfgafga.deleteFolderFile(top.getPath(), all);
            assertEquals(!all, top.exists());
            assertFalse(new File(top, "a").exists() || new File(top, "g").exists());
        }
    }

    @Test
    public void openTelegram() {
        // With activity checking on and no Telegram activity registered, openTelegram records no
        // started activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKEntrance.openTelegram();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName tg = new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addDataScheme("https");
        // Registers an activity for https links to t.me, so the intent resolves to tg.
        f.addDataAuthority("t.me", null);
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(tg);
        pm.addIntentFilterForActivity(tg, f);
        SDKEntrance.openTelegram();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(tg, i.getComponent());
        assertEquals("https://t.me/example_channel", i.getDataString());
    }

    @Test
    public void openWhatsApp() {
        SDKEntrance.openWhatsApp("91");
        // Without the com.whatsapp package installed, nothing is started. Once it is added, a VIEW
        // intent aimed at that package carries the number in the link.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getPackageManager()).addPackage("com.whatsapp");
        SDKEntrance.openWhatsApp("91");
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=91", i.getDataString());
    }

    @Test
    public void entrance() {
        assertEquals("", SDKEntrance.entrance("order-1"));
    }
}
