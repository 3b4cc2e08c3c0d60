/*
 * Activity that only calls the base onCreate, with no content view set.
 */
package com.cymetec.sdk.spare;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivity4 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
