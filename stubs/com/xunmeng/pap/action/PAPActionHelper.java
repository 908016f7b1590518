/*
 * Stand-in for the PAP advertising-event SDK, which is not rebuilt here: it logs the events it is
 * given.
 */
package com.xunmeng.pap.action;

import android.util.Log;

public class PAPActionHelper {
    public static void onEventRegister(int type, boolean success) {
        Log.i("PAPActionHelper", "register event " + type + ", success " + success);
    }
}
