/*
 * Static entry points for the game script: opening messaging apps on a link or phone number, and
 * starting a payment checkout. Each method works on the current Cocos2d-x activity and catches its
 * own exceptions, so callers get no error back. Checkout uses request code 10086, which the main
 * activity's onActivityResult watches for.
 */
package com.cymetec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;

import com.cymetec.gdfsgsdfgd.ActivityResultStarter;
import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import payment.PaymentClient;

import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * sdk入口
 */
public class SDKEntrance {

    public static String entrance(String orderId) {
        Log.e( "PhonePe SDK 成功1111","");
        return  "";
    }


    @Keep
    public static void openTelegram() {
        try {
            Class<?> contextClass2 = Class.forName("android.content.Context");
            Method method2 = contextClass2.getMethod("startActivity", Intent.class);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
            intent.setClassName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
            method2.invoke(Cocos2dxHelper.getActivity(), intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    
    /**
     * getPackageInfo throws NameNotFoundException when the app is not installed, so that case
     * leaves through the catch. The argument is appended unencoded as the phone query parameter.
     */
    @Keep
    public static void openWhatsApp(String str) {
        PackageManager packageManager = Cocos2dxHelper.getActivity().getPackageManager();
        try {
            if (packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES) == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + str));
            intent.setPackage("com.whatsapp");
            Cocos2dxHelper.getActivity().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * checkout
     */
    public static void orderCheckout(String token, String orderId) {
        Log.e("参数为---",token + "::" + orderId);
        try {
            ActivityResultStarter launcher = new ActivityResultStarter(sagdffdsfgafga.activity, 10086, result -> {
                Log.e("aa-----", String.valueOf(result.getResultCode()));
                if (result.getResultCode() == Activity.RESULT_OK) {
                    result.getData();
                }
            });
            PaymentClient.startTransaction(Cocos2dxActivity.getContext(), token, orderId, launcher);
        } catch (Exception e) {
            Log.e("除错了----", String.valueOf(e));
        }
    }


}
