/*
 * Starts the launcher once with logging on stdout and prints the static activity reference; it
 * asserts nothing.
 */
import android.os.Looper;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.PgServer;
import util.UrlUtils;

import static org.robolectric.Shadows.shadowOf;

/** The start command: the launcher activity under Robolectric, with the stand-in gateway on loopback. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends Robolectric's captured android.util.Log output to the console.
        ShadowLog.stream = System.out;
        System.setProperty(UrlUtils.BASE_URL_SETTING, PgServer.start());
        Robolectric.buildActivity(sagdffdsfgafga.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launcher activity up: " + sagdffdsfgafga.activity);
    }
}
