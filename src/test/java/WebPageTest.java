/*
 * Opens B2bPgActivity from the launcher with a PAY_PAGE answer and checks the web page. It checks
 * the loaded URL, the JavaScript interfaces added to the page, and the NativeSDK callback ending
 * the payment with its result. It also checks the follow-on script reaching the game and a view
 * event running script in the page.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;
import com.valdano.intent.sdk.ui.b2bPg.B2bPgActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import androidx.lifecycle.ViewModelProvider;
import java.util.HashMap;
import models.B2bPgV2RequestInternal;
import pagecontext.PayPageContext;
import sdk.SdkConfig;
import b.BridgeHandler;
import h.ValueEvent;
import y.PageViewModel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String URL = "https://pay.payments.example/p";
    sagdffdsfgafga game;
    Intent started;
    B2bPgActivity pay;
    ShadowWebView web;

    @Before
    public void openPage() {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        game = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
        // The request fields are empty because the response is already supplied.
        game.startActivityForResult(new Intent(game, B2bPgActivity.class)
                .putExtra("request", new B2bPgV2RequestInternal("", new HashMap<>(), "", "")).putExtra("B2B_PG_Response",
                "{\"success\":true,\"data\":{\"type\":\"PAY_PAGE\",\"url\":\"" + URL + "\"}}"), 10086);
        // Robolectric only records the start, so the intent is taken back and built by hand.
        started = shadowOf(game).getNextStartedActivity();
        pay = Robolectric.buildActivity(B2bPgActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = shadowOf((WebView) pay.findViewById(webpage.R.id.webView));
    }

    @Test
    public void pageShowsAndNativeSdkEndsThePayment() throws Exception {
        assertEquals(URL, web.getLastLoadedUrl());
        // The page context gives the same payload as a freshly built SdkConfig.
        assertEquals(new SdkConfig().payload(), ((PayPageContext) web.getJavascriptInterface("PayPageContext")).getPayload());
        for (String n : new String[]{"NativeStore", "SMSManager", "PermissionManager"})
            assertNotNull(n, web.getJavascriptInterface(n));
        ((BridgeHandler) web.getJavascriptInterface("NativeSDK")).onTransactionResult("SUCCESS");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals("SUCCESS", result.getStringExtra("key_txn_result"));
        shadowOf(game).receiveResult(started, Activity.RESULT_OK, result);
        // The game's script call arrives on another thread, so the test waits up to 50 × 20 ms for
        // it.
        for (int i = 0; i < 50 && Cocos2dxJavascriptJavaBridge.evaluated.isEmpty(); i++) Thread.sleep(20);
        assertEquals("[CallCocos.selectOrderState();]", Cocos2dxJavascriptJavaBridge.evaluated.toString());
    }

    @Test
    public void postedValueEventRunsItsScriptInThePage() {
        // The provider tied to pay returns the view model the page observes, so setting a
        // ValueEvent makes the page evaluate "f()".
        new ViewModelProvider(pay).get(PageViewModel.class).getViewEvents().setValue(new ValueEvent("f()"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("f()", web.getLastEvaluatedJavascript());
    }
}
