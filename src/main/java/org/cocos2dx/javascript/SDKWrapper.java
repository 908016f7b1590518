/*
 * getInstance makes the single instance on its first call and returns that same one afterwards.
 * Because the instance sits in a static field, the view and context given to setGLSurfaceView are
 * held for as long as the class is loaded. Every lifecycle method has an empty body, so the
 * activity may forward calls in any order with no effect.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Receives the GL view and the activity's lifecycle events for SDKs that need them. No SDK of
 * this app takes them, so it keeps what it is handed and does no more.
 */
public class SDKWrapper {
    /**
     * Null until the first getInstance call.
     */
    private static SDKWrapper mInstance;
    private GLSurfaceView mGLSurfaceView;
    private Context mContext;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
