/*
 * Activity that only runs the base onCreate, with no layout or behavior.
 */
package com.cymetec.screens.blank;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivity1 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
