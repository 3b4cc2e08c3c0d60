package com.cymetec.gdfsgsdfgd;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;

/**
 * Launches through the activity's startActivityForResult, so results come back to that activity's
 * onActivityResult under requestCode.
 */
public class ActivityResultStarter extends c_2<Intent> {
    private final Activity activity;
    private final int requestCode;
    private b_2<androidx.activity.result.a_2> callback;

    public ActivityResultStarter(Activity activity, int requestCode, b_2<androidx.activity.result.a_2> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void c() {
        callback = null;
    }

    @Override
    public void a(Intent input) {
        b(input, null);
    }

    /**
     * The options argument is ignored; only the intent and requestCode are used.
     */
    @Override
    public void b(Intent input, androidx.core.app.c_2 options) {
        activity.startActivityForResult(input, requestCode);
    }

}
