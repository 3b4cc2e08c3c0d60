/*
 * The constructor starts the app's SDKs in a fixed order: analytics config init, an AppConfig
 * registered with the event dispatcher, a second AppConfig registered with a new BillingClient,
 * then AppsFlyer init and start. The created objects go into static fields, so each new instance
 * replaces the ones stored by earlier instances. Last, it logs a Base64 SHA digest of each signing
 * certificate of a fixed package name. Every callback here has an empty body, so results and
 * failures are discarded.
 */
package app.bootstrap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import billing.BillingClient;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import events.EventDispatcher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

import sdk.AppConfig;
import sdk.ResultCallback;

public class SdkInitializer {
    public static AppConfig appConfig;
    public static AppConfig secondaryConfig;
    public static BillingClient billingClient;

    public SdkInitializer(Context context) {
        AnalyticsConfig.init(context);
        appConfig = AppConfig.Factory.create();
        EventDispatcher.getInstance().registerCallback(appConfig, new ResultCallback<Object>() {
            public void onSuccess(Object paramAnonymousObject) {
            }

            public void onFailed(String paramAnonymousString) {

            }
        });
        secondaryConfig = AppConfig.Factory.create();
        // BillingClient is built from the current Cocos activity, so the constructor needs that
        // activity to exist when it runs.
        billingClient = new BillingClient(Cocos2dxHelper.getActivity());
        billingClient.registerCallback(secondaryConfig, new ResultCallback<Object>() {
            public void onSuccess(Object paramAnonymousObject) {
            }

            public void onFailed(String paramAnonymousString) {

            }
        });

        // init registers the dev key and the conversion listener; start, called below, must come
        // after it.
        AppsFlyerLib.getInstance().init(
                "YOUR_APPSFLYER_DEV_KEY",
                new AppsFlyerConversionListener() {
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {

                    }

                    public void onConversionDataFail(String errorMsg) {

                    }

                    public void onAppOpenAttribution(Map<String, String> attributionData) {

                    }

                    public void onAttributionFailure(String errorMsg) {

                    }
                }, context);
        // 开启AF统计归因
        AppsFlyerLib.getInstance().start(context);
        try {
            // If the named package is not installed, NameNotFoundException is caught silently and
            // nothing is logged.
            PackageInfo packageInfo =
                    Cocos2dxHelper.getActivity().getPackageManager()
                    .getPackageInfo(
                            "com.hhhd.dhgd",
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {

                // The "SHA" algorithm name means SHA-1, giving a 20-byte digest per certificate
                // that Base64 DEFAULT encodes as 28 characters plus a trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }
}
