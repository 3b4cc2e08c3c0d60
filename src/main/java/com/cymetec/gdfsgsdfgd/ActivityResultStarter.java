/*
 * Adapts a plain Activity to the ActivityResultLauncher interface, so code that expects a launcher
 * can start an Intent. Each launch goes through startActivityForResult with the request code fixed
 * at construction, so the result comes back in that activity's onActivityResult, not through a
 * result registry.
 */
package com.cymetec.gdfsgsdfgd;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityOptionsCompat;

public class ActivityResultStarter extends ActivityResultLauncher<Intent> {
    private final Activity activity;
    private final int requestCode;
    private ActivityResultCallback<ActivityResult> callback;

    public ActivityResultStarter(Activity activity, int requestCode, ActivityResultCallback<ActivityResult> callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void unregister() {
        // This only drops the stored callback; an activity that was already started still returns
        // its result to onActivityResult.
        callback = null;
    }

    @Override
    public void launch(Intent input) {
        launch(input, null);
    }

    @Override
    public void launch(Intent input, ActivityOptionsCompat options) {
        // The options argument is not passed on; only the request code lets onActivityResult tell
        // this launch apart from others.
        activity.startActivityForResult(input, requestCode);
    }

}
