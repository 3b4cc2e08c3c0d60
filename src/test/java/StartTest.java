import android.view.ViewGroup;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import events.EventHelper;
import events.ObjectFactory;

import static org.junit.Assert.*;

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
}
