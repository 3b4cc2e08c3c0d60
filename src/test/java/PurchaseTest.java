/*
 * Tests that a purchase result reaching the launcher is sent to the game script only when
 * PurchaseParser answers paid, and that ScriptBridge escapes payloads. Expected scripts are built
 * from decryptEntry values rather than written out. Each test clears the evaluated list first and
 * resets the paid answer afterwards.
 */
import android.app.Activity;
import android.content.Intent;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bootstrap.ScriptBridge;
import purchase.PurchaseParser;

import static app.bootstrap.StringCipher.decryptEntry;
import static org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evaluated;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Before
    public void clear() { evaluated.clear(); }

    @After
    public void reset() { PurchaseParser.answerPaid(false); }

    /**
     * Returns evaluated once a no-op queued with runOnGLThread has run, waiting up to 2 seconds.
     * The tests rely on script calls queued earlier having run by then.
     */
    static List<String> scripts() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(done::countDown);
        assertTrue(done.await(2, TimeUnit.SECONDS));
        return evaluated;
    }

    static void buy() throws Exception {
        sagdffdsfgafga game = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
        Intent buy = new Intent("buy");
        // The result must be delivered for an intent that was started for result, so it is started
        // first.
        game.startActivityForResult(buy, 1);
        shadowOf(game).receiveResult(buy, Activity.RESULT_OK, new Intent()
                .putExtra("orderNumber", "o1").putExtra("consumeCode", "c1").putExtra("productData", "{\"p\":1}"));
    }

    @Test
    public void paidPurchaseReachesTheScript() throws Exception {
        PurchaseParser.answerPaid(true);
        buy();
        // The payload is "$$$" followed by the order number, consume code and product data, each
        // ending in "&&&", then the closing "')".
        assertTrue(List.of(decryptEntry(0) + decryptEntry(80) + "$$$o1&&&c1&&&{\"p\":1}&&&')").equals(scripts()));
    }

    @Test
    public void unpaidMakesNoScriptCall() throws Exception {
        buy();
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void payloadIsEscapedForTheQuotedArgument() throws Exception {
        // A backslash, a quote, a newline and a carriage return become \\, \', \n and \r.
        ScriptBridge.sendToScript("a", "\\'\n\r");
        assertTrue(List.of(decryptEntry(0) + "a$$$\\\\\\'\\n\\r')").equals(scripts()));
    }
}
