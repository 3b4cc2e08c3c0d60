/*
 * Robolectric tests of the payment flow, in which the launcher activity sagdffdsfgafga hands a
 * B2bPgV2RequestInternal to B2bPgActivity and each test drives that activity until it ends with a
 * result. Before each test, UrlUtils.BASE_URL_SETTING is set to the address that PgServer.start()
 * returns, and a fresh launcher is built. pay builds the request intent and await pumps the main
 * looper until the activity settles. result flattens the outcome into one "code errorCode
 * errorResult txnResult" string so that expectations read as single literals. Scripts sent to the
 * game collect in the static Cocos2dxJavascriptJavaBridge.evaluated list, which is cleared before
 * it is asserted on.
 */
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymetec.gdfsgsdfgd.R;
import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;
import com.cymetec.sdk.SDKEntrance;
import com.valdano.intent.sdk.ui.b2bPg.B2bPgActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import b.BridgeHandler;
import models.B2bPgV2RequestInternal;
import server.PgServer;
import ui.b2bpg.viewmodel.ResultRepository;
import util.UrlUtils;

import static org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evaluated;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Rebuilt before every test; its context, package manager and shadow serve as the starting
     * point for intents and for replaying results.
     */
    sagdffdsfgafga launcher;

    @Before
    public void start() throws Exception {
        // Set before any activity is built in the test, so every PG request in these tests uses
        // the PgServer address.
        System.setProperty(UrlUtils.BASE_URL_SETTING, PgServer.start());
        launcher = Robolectric.buildActivity(sagdffdsfgafga.class).setup().get();
    }

    /**
     * Polls at most 250 times at 20 ms each, so it waits about 5 seconds at most. It stops early
     * once the activity is finishing, has set deeplinkLaunched, or has a child in
     * fragmentContainer. It never fails on a timeout; the caller's assertion on the result catches
     * that.
     */
    static ActivityController<B2bPgActivity> await(ActivityController<B2bPgActivity> c) throws Exception {
        B2bPgActivity a = c.get();
        for (int n = 0; n < 250 && !a.isFinishing() && !a.deeplinkLaunched
                && ((ViewGroup) a.findViewById(R.id.fragmentContainer)).getChildCount() == 0; n++) {
            // Sleeping gives work on other threads time to post to the main looper, and idle()
            // then runs what was posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return c;
    }

    ActivityController<B2bPgActivity> pay(String token, String mode, String answer) throws Exception {
        // A null answer leaves the activity to make the PG call itself, which is why the 401 and
        // network rows below pass null. A non-null answer is used as the response text.
        Intent i = new Intent(launcher, B2bPgActivity.class).putExtra("B2B_PG_Response", answer)
                .putExtra("request", new B2bPgV2RequestInternal("UPI", new HashMap<>(), token, mode));
        return await(Robolectric.buildActivity(B2bPgActivity.class, i).setup());
    }

    /**
     * A success prints as "-1 null null SUCCESS", because RESULT_OK is -1 and string concatenation
     * prints missing extras as null. If the activity set no result intent, r is null and this
     * throws.
     */
    static String result(B2bPgActivity a) {
        Intent r = shadowOf(a).getResultIntent();
        return shadowOf(a).getResultCode() + " " + r.getStringExtra("key_error_code") + " "
                + r.getStringExtra("key_error_result") + " " + r.getStringExtra("key_txn_result");
    }

    @Test
    public void checkoutGoesFromOrderThroughPayPageToScript() throws Exception {
        // evaluated is static and shared across tests, so it is cleared first; only this test's
        // scripts are then counted.
        evaluated.clear();
        SDKEntrance.orderCheckout("tok", "order-1");
        // Robolectric records the launch instead of performing it, so the intent and its request
        // code are taken from the launcher's shadow.
        IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(10086, started.requestCode);
        B2bPgV2RequestInternal req = (B2bPgV2RequestInternal) started.intent.getSerializableExtra("request");
        // The order id travels inside the request's payment-mode JSON under merchantOrderId.
        assertEquals("order-1", new JSONObject(req.getPaymentModeJsonString()).getString("merchantOrderId"));
        // The recorded intent is replayed by hand to create the payment activity.
        B2bPgActivity pg = await(Robolectric.buildActivity(B2bPgActivity.class, started.intent).setup()).get();
        WebView web = pg.findViewById(webpage.R.id.webView);
        // The pay page URL carries the token from orderCheckout as its token query parameter.
        assertEquals("https://mercury.payments.example/transact/pay?token=tok", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, pg.findViewById(R.id.progressBar).getVisibility());
        ((BridgeHandler) shadowOf(web).getJavascriptInterface("NativeSDK")).onTransactionResult("SUCCESS");
        // onTransactionResult's effects are posted to the main looper, so the looper is drained
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1 null null SUCCESS", result(pg));
        // Handing pg's result back to the launcher is what triggers the script call. That call
        // arrives on another thread, hence the wait of up to 100 × 20 ms.
        shadowOf(launcher).receiveResult(started.intent, shadowOf(pg).getResultCode(), shadowOf(pg).getResultIntent());
        for (int n = 0; n < 100 && evaluated.isEmpty(); n++) Thread.sleep(20);
        assertEquals(List.of("CallCocos.selectOrderState();"), evaluated);
    }

    @Test
    public void everyOtherAnswerAndFailedCallFinishesWithItsResult() throws Exception {
        // Each row holds the payment-mode JSON, the PG answer (null means the activity asks the
        // server) and the expected result string. The pay.example URL is refused, while
        // pay.payments.example in WebPageTest loads. A non-numeric port "x" is also refused, and a
        // bare "{" yields the JSON parser's message.
        String[][] rows = {
                {"{\"type\":\"UPI_INTENT\"}", null, "0 ERROR_TARGET_APP_PACKAGE_NAME_IS_NULL null null"},
                {"{\"type\":\"UPI_INTENT\",\"targetApp\":\"com.none\"}", null, "0 ERROR_APP_NOT_FOUND_WITH_GIVEN_PACKAGE_NAME null null"},
                {"{\"type\":\"UPI_COLLECT\"}", null, "-1 null null OK"},
                {"{\"type\":\"CARD\"}", null, "0 ERROR_B2B_API_RETURNED_ERROR Unsupported payment mode: CARD null"},
                {"{}", "{\"success\":true,\"data\":{\"type\":\"PAY_PAGE\",\"url\":\"https://pay.example/p\"}}",
                        "0 ERROR_UNSUPPORTED_WEB_VIEW_URL_ERROR https://pay.example/p null"},
                {"{}", "{\"success\":true,\"data\":{\"type\":\"PAY_PAGE\",\"url\":\"https://a.payments.example:x/p\"}}",
                        "0 ERROR_UNSUPPORTED_WEB_VIEW_URL_ERROR https://a.payments.example:x/p null"},
                {"{}", "{", "0 ERROR_SDK_NOT_ABLE_TO_PARSE_B2B_RESPONSE End of input at character 1 of { null"},
        };
        for (String[] row : rows) assertEquals(row[2], result(pay("tok", row[0], row[1]).get()));
        // A blank token makes the server answer 401, which surfaces as the error result text.
        assertEquals("0 ERROR_B2B_API_RETURNED_ERROR Something went wrong: 401 null", result(pay(" ", "{}", null).get()));
        // With no active network, the same call ends with the "Network unavailable." result
        // instead.
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("0 ERROR_B2B_API_RETURNED_ERROR Network unavailable. null", result(pay(" ", "{}", null).get()));
    }

    /**
     * Counts the PG calls by their log line rather than by server hits.
     */
    static long pgCalls() {
        return ShadowLog.getLogsForTag("PgBaseVm").stream().filter(l -> l.msg.equals("starting PG API call")).count();
    }

    @Test
    public void recreationDuringThePgCallMakesNoSecondCall() throws Exception {
        Intent i = new Intent(launcher, B2bPgActivity.class)
                .putExtra("request", new B2bPgV2RequestInternal("UPI", new HashMap<>(), "tok", "{\"type\":\"UPI_COLLECT\"}"));
        // Recreating right after setup, while the UPI_COLLECT call may still be pending, must
        // neither repeat the call nor lose its result.
        ActivityController<B2bPgActivity> c = Robolectric.buildActivity(B2bPgActivity.class, i).setup().recreate();
        assertEquals("-1 null null OK", result(await(c).get()));
        assertEquals(1, pgCalls());
    }

    @Test
    public void upiAppOpensOnceAcrossRecreationAndItsReplyOrCancelIsReturned() throws Exception {
        ComponentName app = new ComponentName("com.upi.app", "com.upi.app.Pay");
        // The filter matches the upi VIEW intent the activity sends, so the targetApp lookup finds
        // this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(app, filter);
        String mode = "{\"type\":\"UPI_INTENT\",\"targetApp\":\"com.upi.app\"}";
        ActivityController<B2bPgActivity> c = pay("tok", mode, null);
        Intent upi = shadowOf(c.get()).getNextStartedActivity();
        // The UPI link carries the token as tr.
        assertEquals("com.upi.app upi://pay?pa=merchant@upi&tr=tok", upi.getPackage() + " " + upi.getDataString());
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, the UPI app must not be launched a second time.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(1, pgCalls());
        // A reply of -1 with a response extra becomes the txn result as is.
        shadowOf(c.get()).receiveResult(upi, -1, new Intent().putExtra("response", "Status=SUCCESS"));
        assertEquals("-1 null null Status=SUCCESS", result(c.get()));
        B2bPgActivity b = pay("tok", mode, null).get();
        // A cancel (code 0, no data) is reported with the description ResultRepository holds for
        // "FAILED".
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), 0, null);
        assertEquals("0 null null " + ResultRepository.INSTANCE.findResult("FAILED").getDescription(), result(b));
    }
}
