/*
 * Activity that only runs the base onCreate and shows no layout.
 */
package com.cymetec.sdfsd.filler;

import android.app.Activity;
import android.os.Bundle;

public class PlaceholderActivity5 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
