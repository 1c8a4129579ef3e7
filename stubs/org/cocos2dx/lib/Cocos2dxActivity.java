/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which is not served: an Activity whose
 * onCreate makes its view with onCreateView() and sets it as the content. No engine, no native
 * library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
