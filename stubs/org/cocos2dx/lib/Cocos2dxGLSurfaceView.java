// Stand-in for the Cocos2d-x engine's GL view: no renderer; it keeps the EGL config it was given.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public int[] eglConfig;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        eglConfig = new int[]{red, green, blue, alpha, depth, stencil};
        Log.i("Cocos2dxGLSurfaceView", "EGL config " + java.util.Arrays.toString(eglConfig));
        super.setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
    }
}
