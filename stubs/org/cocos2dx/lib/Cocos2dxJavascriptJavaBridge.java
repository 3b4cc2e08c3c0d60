// Stand-in for the Cocos2d-x script engine: it logs and records each script it is given.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        Log.i("Cocos2dxJsBridge", "evalString on " + Thread.currentThread().getName() + ": " + script);
        evaluated.add(script);
        return 1;
    }
}
