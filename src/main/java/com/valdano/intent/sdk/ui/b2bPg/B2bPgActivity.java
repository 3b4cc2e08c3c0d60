/*
 * Runs one payment step. onCreate gets a view model, then either hands it a response passed in
 * through the intent or saved state, or starts the view model's API call on the IO dispatcher, and
 * then observes the view model's view state and progress. handleViewState acts on each API result:
 * it finishes with an error code, opens an external app with an ACTION_VIEW intent through
 * resultLauncher, finishes with an OK collect result, or shows a WebPageFragment for a URL that
 * passes isValidWebUrl. The external app's answer comes back in handleUpiAppResult, which posts a
 * FinishResult to the same view state for handleViewState to turn into the activity result. The
 * deeplinkLaunched flag and the stored response are saved in onSaveInstanceState and read back in
 * onCreate, so a recreated activity neither relaunches the app nor repeats the call. An exception
 * while recording an analytics event is logged and does not stop the flow.
 */
package com.valdano.intent.sdk.ui.b2bPg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cymetec.gdfsgsdfgd.R;

import events.EventBatchSync;
import events.EventHelper;
import events.ObjectFactory;

import kotlin.text.StringsKt;

import logging.EventLogger;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsEvent;
import k.ErrorDetail;
import k.UpiResponse;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import r.ApiError;
import r.ApiResponseState;
import r.ApiResult;
import r.CollectAction;
import r.FinishResult;
import r.OpenIntent;
import r.OpenWebView;
import r.ParseError;
import r.ViewState;

import pagecontext.PayPageContext;

import ui.b2bpg.viewmodel.B2bPgBaseViewModel;
import ui.b2bpg.viewmodel.PgApiCallCoroutine;
import ui.b2bpg.viewmodel.PgV2ViewModel;
import ui.b2bpg.viewmodel.PgViewModelFactory;

import w.BridgeCallbackListener;

import webpage.WebPageFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Built on BridgeCallbackListener, whose getObjectFactory supplies the factory given to the view
 * model factory and to the web page fragment.
 */
public final class B2bPgActivity extends BridgeCallbackListener {
    /**
     * Set after the external app intent is launched. While it is true, a later OpenIntent result
     * with a package name is ignored. It survives recreation under the deeplink_launched key.
     */
    public boolean deeplinkLaunched;

    /**
     * Created in onCreate only while still null. Every other method throws an
     * uninitialized-property exception if it is read before then, so nothing may touch it before
     * onCreate runs.
     */
    public B2bPgBaseViewModel b2BPgBaseViewModel;

    public final ActivityResultLauncher<Intent> resultLauncher;

    public B2bPgActivity() {
        // Registering during construction meets the AndroidX rule that launchers be registered
        // before the activity is started. Every returned result goes to handleUpiAppResult.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (result) -> handleUpiAppResult(this, result)
        );
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026e, result.data)\n        }");
        this.resultLauncher = launcher;
    }

    /**
     * Turns the launched app's result into a FinishResult. When the result is RESULT_CANCELED and
     * no UpiResponse can be read from the data, the response is the description of the
     * repository's FAILED entry, or null if there is none. In every other case it is the
     * UpiResponse text, or null. Example: RESULT_OK with no readable data gives response null and
     * isUserCancelled false.
     */
    public static final void handleUpiAppResult(B2bPgActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        String response;

        B2bPgBaseViewModel vm = activity.b2BPgBaseViewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
            vm = null;
        }

        int resultCode = result.getResultCode();
        Intent data = result.getData();

        vm.getClass();
        // Only RESULT_CANCELED counts as cancellation. RESULT_OK and any custom code are treated
        // as a normal return.
        boolean isUserCancelledTxn = resultCode == RESULT_CANCELED;

        UpiResponse upiResponse = UpiResponse.fromIntent(data);
        // A cancelled result that still carries a readable UpiResponse reports that response, not
        // the FAILED description.
        if (!isUserCancelledTxn || upiResponse != null) {
            if (upiResponse != null) {
                response = upiResponse.toString();
            } else {
                response = null;
            }
        } else {
            ErrorDetail errorDetail = vm.repository.findResult("FAILED");
            if (errorDetail != null) {
                response = errorDetail.getDescription();
            } else {
                response = null;
            }
        }

        // Kotlin's mapOf accepts null values, so a null response is still sent under its key.
        Map<String, ? extends Object> params = MapsKt.mapOf(
                TuplesKt.to("response", response),
                TuplesKt.to("isUserCancelled", isUserCancelledTxn),
                TuplesKt.to("targetPackageName", vm.targetPackageName)
        );

        Intrinsics.checkNotNullParameter("B2B_PG_UPI_APP_RETURNED_RESULT", "eventName");
        // Any exception while building or saving the event is only logged, so the result below is
        // still posted.
        try {
            EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
            AnalyticsEvent event = eventSync.createEvent("B2B_PG_UPI_APP_RETURNED_RESULT");
            if (params != null) {
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            eventSync.saveEvent(event);
        } catch (Exception ef) {
            EventLogger.error("EventDebug", "error in send event");
        }

        // Posting to the view state rather than finishing here lets the FinishResult branch of
        // handleViewState build the result intent. The activity result callback runs on the main
        // thread, as setValue requires.
        vm.viewState.setValue(new FinishResult(response, isUserCancelledTxn, null));
    }

    /**
     * A null value is ignored. False uses GONE rather than INVISIBLE, so the bar takes no layout
     * space.
     */
    public static final void handleProgressVisibility(B2bPgActivity activity, Boolean isVisible) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        if (isVisible != null) {
            boolean show = isVisible;
            View pb = activity.findViewById(R.id.progressBar);
            Intrinsics.checkNotNullExpressionValue(pb, "findViewById<ProgressBar>(R.id.progressBar)");
            Intrinsics.checkNotNullParameter(pb, "<this>");
            pb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only ApiResponseState and FinishResult are acted on; any other ViewState passes through
     * without effect. Each API result either finishes the activity, launches an app, or shows a
     * web page.
     */
    public static final void handleViewState(B2bPgActivity activity, ViewState viewstate) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        String emptyString = "";

        if (viewstate instanceof ApiResponseState) {
            ApiResult apiResult = ((ApiResponseState) viewstate).result;
            EventLogger.info("PgActivity", Intrinsics.stringPlus("handling api response: ", apiResult), null);
            if (apiResult instanceof ApiError) {
                // The API's own message becomes key_error_result for the caller.
                activity.finishWithError("ERROR_B2B_API_RETURNED_ERROR", ((ApiError) apiResult).message);
            } else if (apiResult instanceof ParseError) {
                activity.finishWithError("ERROR_SDK_NOT_ABLE_TO_PARSE_B2B_RESPONSE", ((ParseError) apiResult).message);
            } else if (apiResult instanceof OpenIntent) {
                OpenIntent openIntent = (OpenIntent) apiResult;
                Uri parsedData = Uri.parse(openIntent.uri);
                String targetPackageName = openIntent.packageName;
                // A blank package name is treated the same as a missing one.
                boolean hasTargetPackage = targetPackageName != null && !StringsKt.isBlank(targetPackageName);
                // Without a package the intent cannot be limited to one app, so the failure is
                // logged to the view model and the activity is asked to finish with an error.
                if (!hasTargetPackage) {
                    B2bPgBaseViewModel vm = activity.b2BPgBaseViewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
                        vm = null;
                    }
                    String intentUri;
                    if (parsedData != null) {
                        intentUri = parsedData.toString();
                    } else {
                        intentUri = null;
                    }
                    vm.getClass();
                    B2bPgBaseViewModel.logEventFailure(intentUri,
                            targetPackageName, "TARGET_APP_PACKAGE_NAME_NULL"
                    );

                    EventLogger.info("PgActivity", "Target app package name is null", null);
                    activity.finishWithError("ERROR_TARGET_APP_PACKAGE_NAME_IS_NULL", null);
                } else if (activity.deeplinkLaunched) {
                    EventLogger.info("PgActivity", "app intent was already launched", null);
                    return;
                }
                Intent upiIntent = new Intent(Intent.ACTION_VIEW, parsedData);
                // Limiting the intent to one package makes resolveActivity below check only that
                // app.
                upiIntent.setPackage(targetPackageName);

                // A finishing activity cannot receive the launched app's result, so nothing is
                // started.
                if (activity.isFinishing()) {
                    EventLogger.info("PgActivity", "activity is finishing, cannot launch intent", null);
                    return;
                }
                // A null result means the named package has no activity that can handle this URI.
                if (upiIntent.resolveActivity(activity.getPackageManager()) != null) {
                    String intentUri;
                    if (parsedData == null) {
                        intentUri = null;
                    } else {
                        intentUri = parsedData.toString();
                    }

                    activity.getObjectFactory().getClass();

                    String merchantAppId;

                    // merchantAppId is the package name of the context held by ObjectFactory. It
                    // becomes an empty string when no context is held.
                    Context currentContext = ObjectFactory.currentContext;
                    if (currentContext == null) {
                        merchantAppId = null;
                    } else {
                        merchantAppId = currentContext.getPackageName();
                    }

                    Map<String, ? extends Object> params2 = MapsKt.mapOf(
                            TuplesKt.to("intentUri", intentUri),
                            TuplesKt.to("targetPackageName", targetPackageName),
                            TuplesKt.to("merchantAppId", merchantAppId != null ? merchantAppId : emptyString)
                    );

                    Intrinsics.checkNotNullParameter("B2B_PG_OPEN_APP_FOR_INTENT_SUCCESS", "eventName");
                    try {
                        EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
                        AnalyticsEvent event = eventSync.createEvent("B2B_PG_OPEN_APP_FOR_INTENT_SUCCESS");
                        if (params2 != null) {
                            for (Map.Entry<String, ? extends Object> entry : params2.entrySet()) {
                                event.put(entry.getKey(), entry.getValue());
                            }
                        }
                        eventSync.saveEvent(event);
                    } catch (Exception ef) {
                        EventLogger.error("EventDebug", "error in send event");
                    }

                    EventLogger.info("PgActivity", Intrinsics.stringPlus("starting app ", targetPackageName), null);

                    // The flag is set right after the launch, so a view state delivered while the
                    // app is open, or after recreation, is ignored.
                    activity.resultLauncher.launch(upiIntent);
                    activity.deeplinkLaunched = true;
                } else {
                    // The app is missing or cannot handle the URI. The failure is logged with its
                    // reason and the activity finishes with an error code and no result text.
                    EventLogger.info("PgActivity", Intrinsics.stringPlus(targetPackageName, " cannot resolve intent"), null);
                    B2bPgBaseViewModel vm = activity.b2BPgBaseViewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
                        vm = null;
                    }
                    String intentUri;
                    if (parsedData != null) {
                        intentUri = parsedData.toString();
                    } else {
                        intentUri = null;
                    }
                    vm.getClass();
                    B2bPgBaseViewModel.logEventFailure(intentUri,
                            targetPackageName, "INTENT_RESOLVE_ACTIVITY_NULL"
                    );
                    activity.finishWithError("ERROR_APP_NOT_FOUND_WITH_GIVEN_PACKAGE_NAME", null);
                }
            } else if (Intrinsics.areEqual(apiResult, CollectAction.INSTANCE)) {
                B2bPgBaseViewModel vm = activity.b2BPgBaseViewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
                    vm = null;
                }

                vm.getClass();
                String eventName = "B2B_PG_HANDLE_COLLECT";

                Intrinsics.checkNotNullParameter(eventName, "eventName");
                try {
                    EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
                    AnalyticsEvent event = eventSync.createEvent("B2B_PG_HANDLE_COLLECT");
                    eventSync.saveEvent(event);
                } catch (Exception ef) {
                    EventLogger.error("EventDebug", "error in send event");
                }

                vm.viewState.setValue(new FinishResult("OK", Boolean.FALSE, null));
            } else if (apiResult instanceof OpenWebView) {

                String url;

                OpenWebView openWebView = (OpenWebView) apiResult;
                url = openWebView.url;
                PayPageContext payPageContext = openWebView.payPageContext;

                ObjectFactory objectFactory = activity.getObjectFactory();

                objectFactory.getClass();

                String merchantAppId;
                Context currentContext = ObjectFactory.currentContext;
                if (currentContext == null) {
                    merchantAppId = null;
                } else {
                    merchantAppId = currentContext.getPackageName();
                }

                Intrinsics.checkNotNullParameter(url, "url");

                Map<String, ? extends Object> params3 = MapsKt.mapOf(
                        TuplesKt.to("url", url),
                        TuplesKt.to("merchantAppId", merchantAppId != null ? merchantAppId : emptyString)
                );
                Intrinsics.checkNotNullParameter("B2B_PG_WEBVIEW_OPENING_STARTED", "eventName");
                try {
                    EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
                    AnalyticsEvent event = eventSync.createEvent("B2B_PG_WEBVIEW_OPENING_STARTED");
                    if (params3 != null) {
                        for (Map.Entry<String, ? extends Object> entry : params3.entrySet()) {
                            event.put(entry.getKey(), entry.getValue());
                        }
                    }
                    eventSync.saveEvent(event);
                } catch (Exception ef) {
                    EventLogger.error("EventDebug", "error in send event");
                }

                // A blank URL fails here before any parsing. Otherwise isValidWebUrl decides.
                if (!StringsKt.isBlank(url) && isValidWebUrl(url)) {
                    EventLogger.info("PgActivity", "opening in wv", null);

                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(payPageContext, "payPageContext");

                    // The progress bar is hidden because the web page takes over the screen.
                    activity.findViewById(R.id.progressBar).setVisibility(View.GONE);

                    activity.getObjectFactory().getClass();
                    // The page context is not put in the fragment arguments. It is stored through
                    // ObjectFactory.put under the payPageContext key.
                    ObjectFactory.put("payPageContext", payPageContext);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    FragmentContainerView fragmentContainerView = activity.findViewById(R.id.fragmentContainer);
                    int containerId = fragmentContainerView.getId();
                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(objectFactory, "objectFactory");
                    Fragment fragment = new WebPageFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("URL", url);
                    // putParcelable needs ObjectFactory to be Parcelable. The fragment gets the
                    // URL under URL and the factory under data_factory.
                    arguments.putParcelable("data_factory", objectFactory);

                    fragment.setArguments(arguments);

                    // replace swaps out any fragment already in the container instead of stacking
                    // a new one. commit schedules the change rather than running it at once.
                    transaction.replace(containerId, fragment).commit();
                } else {
                    // The rejected URL itself is returned as key_error_result.
                    activity.finishWithError("ERROR_UNSUPPORTED_WEB_VIEW_URL_ERROR", url);
                }
            }
        } else if (viewstate instanceof FinishResult) {
            // key_txn_result carries the result text. Extras are copied in afterwards, so an extra
            // with the same key overwrites it.
            FinishResult finishResult = (FinishResult) viewstate;
            String result = finishResult.result;
            Boolean wasUserCancelled = finishResult.isCancelled;
            Bundle intentExtras = finishResult.extras;

            Intent resultIntent = new Intent();
            resultIntent.putExtra("key_txn_result", result);

            if (intentExtras != null) {
                resultIntent.putExtras(intentExtras);
            }

            EventLogger.info("PgActivity", "exiting, was cancelled = " + wasUserCancelled + ", key_txn_result = " + result, null);

            // Only an exact TRUE gives RESULT_CANCELED. A null or false isCancelled, as in the
            // collect case, gives RESULT_OK.
            if (Intrinsics.areEqual(wasUserCancelled, Boolean.TRUE)) {
                activity.finishWithResult(RESULT_CANCELED, resultIntent);
            } else {
                activity.finishWithResult(RESULT_OK, resultIntent);
            }
        }
    }

    public static boolean isValidWebUrl(String str) {
        try {
            String openUrl = "https://";
            String wvDomain = ".payments.example";
            String disallowedJsProtocol = "javascript";

            // A null or empty string is rejected without parsing.
            boolean isValid = !(str == null || str.length() == 0);
            if (isValid) {
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                isValid = StringsKt.startsWith(lowerCase, openUrl, false);
                if (isValid) {
                    // A malformed URL makes this constructor throw, and the URL is then not valid.
                    String host = new URL(str).getHost();
                    Intrinsics.checkNotNullExpressionValue(host, "URL(openUrl).host");
                    // The suffix check runs on the host as written in str and is case-sensitive.
                    // It requires the leading dot, so a host of exactly payments.example does not
                    // pass.
                    isValid = StringsKt.endsWith(host, wvDomain, false);
                    if (isValid) {
                        // The check covers the whole URL, so the word in a path or query also
                        // rejects it.
                        isValid = !StringsKt.contains(lowerCase, disallowedJsProtocol, false);
                    }
                }
            }
            EventLogger.debug("PgActivity", str + " url validity result : " + isValid);
            return isValid;
        } catch (MalformedURLException malformed) {
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every exit passes through here, including each error exit. It records the result code as a
     * string and the extras text, which is empty when the intent has none, and then sets the
     * result and finishes.
     */
    public final void finishWithResult(int resultCode, Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        String emptyString = "";

        Bundle extras = intent.getExtras();
        String extrasString;
        if (extras == null) {
            extrasString = null;
        } else {
            extrasString = extras.toString();
        }

        Map<String, ? extends Object> params = MapsKt.mapOf(
                TuplesKt.to("resultCode", String.valueOf(resultCode)),
                TuplesKt.to("intentExtras", extrasString == null ? emptyString : extrasString)
        );
        Intrinsics.checkNotNullParameter("B2B_PG_MERCHANT_RESULT_SENT", "eventName");
        try {
            EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
            AnalyticsEvent event = eventSync.createEvent("B2B_PG_MERCHANT_RESULT_SENT");
            if (params != null) {
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            eventSync.saveEvent(event);
        } catch (Exception ef) {
            EventLogger.error("EventDebug", "error in send event");
        }
        // The result must be set before finish so that it is delivered to the caller.
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Errors always end with RESULT_CANCELED. key_error_result is added only when errorResult is
     * not null.
     */
    public final void finishWithError(String errorCode, String errorResult) {
        Intent intent = new Intent();
        intent.putExtra("key_error_code", errorCode);

        if (errorResult != null) {
            intent.putExtra("key_error_result", errorResult);
        }

        finishWithResult(RESULT_CANCELED, intent);
    }

    /**
     * The order matters: get the view model, pick up the response, start work if needed, then
     * observe. The observers still get any value set earlier, because LiveData delivers its latest
     * value when an observer becomes active.
     */
    @Override
    public final void onCreate(Bundle bundle) {

        String response;

        super.onCreate(bundle);

        // ViewModelProvider returns the same PgV2ViewModel across configuration changes.
        // PgViewModelFactory builds it only the first time, from the object factory and the intent
        // extras.
        B2bPgBaseViewModel vm = this.b2BPgBaseViewModel;
        if (vm == null) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(this, new PgViewModelFactory(getObjectFactory(), getIntent().getExtras()));
            PgV2ViewModel viewModel = viewModelProvider.get(PgV2ViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     \u2026gV2ViewModel::class.java]");
            vm = viewModel;
            this.b2BPgBaseViewModel = vm;
        }

        // A response saved in the bundle takes priority. The intent's extra is used as the
        // fallback when the bundle has none.
        response = getIntent().getStringExtra("B2B_PG_Response");
        if (bundle != null) {
            this.deeplinkLaunched = bundle.getBoolean("deeplink_launched", false);
            response = bundle.getString("B2B_PG_Response", response);
        }

        // postValue delivers the value later on the main thread. The progress observer registered
        // below still receives it.
        vm.progress.postValue(Boolean.TRUE);
        vm.pgResponse = response;

        // A blank response is treated as missing, so the API call path is taken instead.
        boolean responseNullOrEmpty = response == null || StringsKt.isBlank(response);
        if (!responseNullOrEmpty) {
            EventLogger.info("PgBaseVm", "PAY API response detected, not making API call", null);
            // A response already at hand is handed straight to the view model, and no API call is
            // made.
            vm.handlePgResponse(response);
        } else if (((PgV2ViewModel) vm).apiCallStarted) {
            // A view model kept across a recreation has made or is making the PG API call. Its
            // answer reaches this activity through the view state, so no second call is made.
            EventLogger.info("PgBaseVm", "PG API call already made, not making another", null);
        } else {
            EventLogger.info("PgBaseVm", "starting PG API call", null);
            PgV2ViewModel pgv2vm = (PgV2ViewModel) vm;

            String eventName = "B2B_PG_API_CALL_STARTED";
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            try {
                EventBatchSync eventSync = EventHelper.getObjectFactory().get(EventBatchSync.class);
                AnalyticsEvent event = eventSync.createEvent("B2B_PG_API_CALL_STARTED");
                eventSync.saveEvent(event);
            } catch (Exception ef) {
                EventLogger.error("EventDebug", "error in send event");
            }

            // The flag is set before launching, so a recreation while the coroutine runs takes the
            // branch above instead of calling again.
            pgv2vm.apiCallStarted = true;
            // The call runs on the IO dispatcher in the view model's scope, so it is not tied to
            // this activity instance.
            BuildersKt.launch(pgv2vm.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PgApiCallCoroutine(pgv2vm));
        }

        vm = this.b2BPgBaseViewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
            vm = null;
        }

        // Both observers are bound to this activity's lifecycle and are removed when it is
        // destroyed.
        vm.viewState.observe(this, viewstate -> handleViewState(this, viewstate));
        vm = this.b2BPgBaseViewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
            vm = null;
        }
        vm.progress.observe(this, progressVisibility -> handleProgressVisibility(this, progressVisibility));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Saving the flag keeps a recreated activity from relaunching an app that is already open.
        outState.putBoolean("deeplink_launched", this.deeplinkLaunched);

        B2bPgBaseViewModel vm = this.b2BPgBaseViewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b2BPgBaseViewModel");
            vm = null;
        }
        String pgResponse;
        String currentResponse = vm.pgResponse;
        boolean isNullOrBlank = currentResponse == null || StringsKt.isBlank(currentResponse);

        // Only a non-blank response is saved. With no key, onCreate falls back to the intent
        // extra.
        if (!isNullOrBlank) {
            pgResponse = currentResponse;
        } else {
            pgResponse = null;
        }

        if (pgResponse != null) {
            outState.putString("B2B_PG_Response", pgResponse);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail and the throwable leaves
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
