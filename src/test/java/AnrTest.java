/*
 * Tests the ANR watchdog against a fake activity manager whose getProcessesInErrorState returns
 * whatever host sets. One test expects a single AnrReport log entry while a freeze lasts. The
 * other feeds a list holding null, then a freeze, expects no report, and finally clears
 * CrashGuard's set.
 */
import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.app.IActivityManager;
import android.os.Process;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import anr.AnrWatchdog;
import guard.CrashGuard;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrTest.Errors.class)
public class AnrTest {
    @Implements(ActivityManager.class)
    public static class Errors extends ShadowActivityManager {
        static List<ProcessErrorStateInfo> list;

        @Implementation
        protected static IActivityManager getService() {
            return ReflectionHelpers.createDelegatingProxy(IActivityManager.class, new Object() {
                public List<ProcessErrorStateInfo> getProcessesInErrorState() {
                    return list;
                }
            });
        }
    }

    static void host(ProcessErrorStateInfo... l) {
        // Calling with no arguments sets null, the platform's answer when no process is in error.
        // host((ProcessErrorStateInfo) null) instead gives a one-item list holding null.
        Errors.list = l.length == 0 ? null : Arrays.asList(l);
    }

    static ProcessErrorStateInfo anr() {
        ProcessErrorStateInfo p = new ProcessErrorStateInfo();
        p.condition = ProcessErrorStateInfo.NOT_RESPONDING;
        p.uid = Process.myUid();
        p.shortMsg = "frozen";
        return p;
    }

    static List<ShadowLog.LogItem> reports() {
        return ShadowLog.getLogsForTag("AnrReport");
    }

    @Test
    public void freezeIsReportedOncePerStack() throws Exception {
        Robolectric.buildActivity(sagdffdsfgafga.class).setup();
        host(anr());
        // Keeps the frozen state in place while the watchdog runs. Exactly one report over that
        // time shows the same stack is not reported twice.
        Thread.sleep(1600);
        host();
        assertEquals(1, reports().size());
        // AnrReport.send writes "ANR: ", the message and a newline, so the short message comes
        // first.
        assertTrue(reports().get(0).msg.startsWith("ANR: frozen\n"));
    }

    @Test
    public void crashGuardTurnsTheWatchdogOff() throws Exception {
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // The cast makes null one list element rather than a null varargs array.
        host((ProcessErrorStateInfo) null);
        AnrWatchdog.checkProcessErrors(am);
        host(anr());
        AnrWatchdog.checkProcessErrors(am);
        host();
        assertTrue(reports().isEmpty());
        Field f = CrashGuard.class.getDeclaredField("disabled"); // static: undo for later tests
        f.setAccessible(true);
        ((Set<?>) f.get(null)).clear();
    }
}
