/*
 * Activity that only calls the base onCreate; it sets no content view.
 */
package com.cymetec.screens.empty;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
