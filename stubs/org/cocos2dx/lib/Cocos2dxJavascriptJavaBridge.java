/*
 * Stand-in for the Cocos2d-x engine's bridge into its JavaScript engine, which is not rebuilt
 * here: there is no JavaScript engine, so the script it is given is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
