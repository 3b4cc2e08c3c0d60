/*
 * Main Cocos2d-x activity: it builds the GL view, prepares local storage and SDKs at startup, and
 * routes activity results back into the game. onCreate runs in a fixed order: version check and
 * storage reset, then SDK setup, then publishing the instance in the static field that other
 * static helpers read. Results for the payment request code are handed to JavaScript on the GL
 * thread, and every other result goes to the purchase handler. Static helpers schedule a daily
 * alarm broadcast, read the device ID and delete cached files recursively.
 */
package com.cymetec.gdfsgsdfgd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import alarm.AlarmReceiver;
import anr.AnrWatchdog;
import sdk.AppContext;

import payment.PaymentClient;

import app.bootstrap.PurchaseResultHandler;
import app.bootstrap.SdkInitializer;

import java.io.File;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class sagdffdsfgafga extends Cocos2dxActivity
{
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    /**
     * Set in onCreate only when the activity is the task root; getDeviceID and the checkout
     * launcher read it, so they need onCreate to have reached that point.
     */
    public static sagdffdsfgafga activity;
    private final String TAG= "sagdffdsfgafga";


    private boolean isLoading;

    public static String fbAppInstanceId = "";

    private void loadRewardedAd() {
    }

    public void showRewardedVideo() {
    }

    /**
     * Remembers the application context the alarm receiver was registered with, so repeated calls
     * to test() register it only once per process.
     */
    private static Context alarmReceiverHost;

    /**
     * Registers the alarm receiver once, with the application, so no activity leaks it, and
     * schedules a daily broadcast with the same action string, kept inside this app by setPackage.
     */
    public static void test() {
        Context app = Cocos2dxHelper.getActivity().getApplicationContext();
        if (alarmReceiverHost != app) {
            alarmReceiverHost = app;
            AlarmReceiver coAlarm = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter("com.runnerummy.best.ACTION_SET_ALARM");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(coAlarm, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(coAlarm, intentFilter);
            }
        }
        // If 08:00 has already passed today, the first trigger is 08:00 tomorrow. Seconds and
        // milliseconds keep their current values.
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(System.currentTimeMillis());
        dateTime.set(Calendar.HOUR_OF_DAY, 8);
        dateTime.set(Calendar.MINUTE, 0);
        if (dateTime.getTimeInMillis() < System.currentTimeMillis()) {
            dateTime.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intent = new Intent("com.runnerummy.best.ACTION_SET_ALARM");
        intent.setPackage(Cocos2dxHelper.getActivity().getPackageName());
        // Request code 1 with the same action and package yields the same PendingIntent on each
        // call, so a later setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent coPendingIntent = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), 1, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) Cocos2dxHelper.getActivity().getSystemService(Activity.ALARM_SERVICE);
        // Fires the alarm broadcast every day at 08:00
        manager.setRepeating(AlarmManager.RTC_WAKEUP, dateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, coPendingIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Red, green, blue, alpha, depth and stencil sizes in bits: a 16-bit RGB565 color buffer
        // with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID() {
        // Reads the static activity field, so this works only after onCreate has stored the
        // instance.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Deletes depth first: children are always removed with isDeleteFile true, and the given path
     * itself goes only when isDeleteFile is true. For example, a directory holding a.txt and
     * sub/b.txt loses b.txt, then the now empty sub, then a.txt, and finally itself if asked. Any
     * exception is caught and printed, so a partial delete is silent to the caller.
     */
    public static void deleteFolderFile(String filePath, boolean isDeleteFile){
        if(!TextUtils.isEmpty(filePath)){
            try{
                File file = new File(filePath);
                if(file.isDirectory()){
                    File []files = file.listFiles();
                    for(int i = 0; i < files.length; i++){
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if(isDeleteFile){
                    // A directory is deleted only when it ended up empty; if any child could not
                    // be removed, the directory stays.
                    if(!file.isDirectory() ||  file.listFiles().length == 0 ){
                        file.delete();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("================>", requestCode + "::" + resultCode);
        try {
            // 10086 is the request code SDKEntrance.orderCheckout gives its launcher, so this
            // branch runs when the payment flow returns and asks the game script to refresh the
            // order state.
            if (requestCode == 10086) {
                Log.e("================>11111", String.valueOf(data.getData()));
                // evalString must run on the GL thread, not the UI thread that delivers activity
                // results.
                Cocos2dxHelper.runOnGLThread(() -> {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString("CallCocos.selectOrderState();");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                PurchaseResultHandler.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second instance started on top of an existing task finishes setup here, so storage,
        // SDKs and the static field are left as the first instance set them.
        if (!isTaskRoot()) {
            return;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Cocos2dxLocalStorage.init();
            String apkVersion = Cocos2dxLocalStorage.getItem("APK_VERSIONNAME");
            Log.e("===========>", apkVersion != null ? apkVersion : "null");
            // Reset local storage and cached files when the installed version changes
            if (apkVersion == null || !apkVersion.equals(packageInfo.versionName)) {
                Cocos2dxLocalStorage.clear();
                Cocos2dxLocalStorage.setItem("APK_VERSIONNAME", packageInfo.versionName);
                // Builds the app's internal files path from the package name and removes
                // everything under it, including the folder itself.
                deleteFolderFile("/data/user/0/" + getPackageName() + "/files", true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            new SdkInitializer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sagdffdsfgafga.activity = this;
        AppContext.set(this);
        AnrWatchdog.start();
        // Initialisation comes after AppContext.set and the static field, so the payment client
        // starts with the activity already published; its boolean result is only logged.
        if ( PaymentClient.init(this,"YOUR_MERCHANT_ID" , "YOUR_FLOW_ID", env.Env.SANDBOX, true, null))
        {
            Log.e("PhonePe SDK 成功","");
        } else {
            Log.e("PhonePe SDK 出错了","");
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
