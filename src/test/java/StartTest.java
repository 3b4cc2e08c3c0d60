/*
 * Checks launcher start-up. The activity stores itself in the static field and puts a GL view
 * first in its content. It writes the version marker to Cocos2d-x local storage and sets up the
 * payment SDK values and session. Other tests check that storage is wiped only when the stored
 * version differs, that start-up stops early when the activity is not the task root, and that
 * every declared placeholder activity opens.
 */
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import events.EventHelper;
import events.ObjectFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsWithGlViewStorageAndPaymentSdk() {
        sagdffdsfgafga activity = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
        assertSame(activity, sagdffdsfgafga.activity);
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertArrayEquals(new int[]{5, 6, 5, 0, 16, 8}, view.eglConfig);
        assertEquals("1.0", Cocos2dxLocalStorage.getItem("APK_VERSIONNAME"));
        assertEquals("YOUR_MERCHANT_ID", ObjectFactory.getValue("merchantId"));
        assertNotNull(EventHelper.getObjectFactory().getSessionId());
        assertFalse(ShadowLog.getLogsForTag("PhonePe SDK 成功").isEmpty());
    }

    @Test
    public void storageResetOnlyWhenVersionDiffers() {
        Robolectric.buildActivity(sagdffdsfgafga.class).setup();
        // For a null and a "0.9" marker, the stored "k" is wiped. For "1.0" it stays, and in every
        // case the marker ends as "1.0".
        for (String marker : new String[]{null, "0.9", "1.0"}) {
            Cocos2dxLocalStorage.setItem("APK_VERSIONNAME", marker);
            Cocos2dxLocalStorage.setItem("k", "v");
            Robolectric.buildActivity(sagdffdsfgafga.class).setup();
            assertEquals("1.0", Cocos2dxLocalStorage.getItem("APK_VERSIONNAME"));
            assertEquals("1.0".equals(marker), "v".equals(Cocos2dxLocalStorage.getItem("k")));
        }
    }

    @Test
    public void notTaskRootStopsEarly() {
        // The static is reset first, since earlier launchers set it; without the reset the null
        // check would see an old instance.
        sagdffdsfgafga.activity = null;
        ActivityController<sagdffdsfgafga> c = Robolectric.buildActivity(sagdffdsfgafga.class);
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        assertNull(sagdffdsfgafga.activity);
        // The early stop happens before the version marker is written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxLocalStorage", 0).contains("APK_VERSIONNAME"));
    }

    @Test
    public void eightPlaceholdersDeclaredAndOpen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int n = 0;
        // Scans the manifest's activities, and only names containing "Placeholder" count. Each
        // must come up without finishing, and exactly 8 must be found.
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!a.name.contains("Placeholder")) continue;
            n++;
            assertFalse(Robolectric.buildActivity(Class.forName(a.name).asSubclass(Activity.class)).setup().get().isFinishing());
        }
        assertEquals(8, n);
    }
}
