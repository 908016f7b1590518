/*
 * Drives AppActivity through each entry point the scripts use, in one pass, and asserts nothing:
 * the printed log is the result. After each call the main looper is drained, so the ad loads,
 * renders and callbacks it posts finish before the next call begins.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches AppActivity, then the calls that the game's scripts
 * make follow, with Android's log on standard output. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStart {
    @Test
    public void start() {
        // Set before launch so the activity's own start-up log lines are printed too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.initSeft("banner-code", "full-code", "insert-code", "reward-code", "list-code");
        idle();
        AppActivity.loadBanner();
        idle();
        AppActivity.loadInsertAd("home", "1");
        idle();
        AppActivity.showFullAd("full");
        idle();
        AppActivity.showAd("redbag");
        idle();
        AppActivity.showListAd();
        idle();
        AppActivity.JavaCopy("copied text");
        idle();
        AppActivity.closeBanner();
        idle();
        AppActivity.closeListAd();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper. Without this, the answers posted by ad loads
        // and shows would never run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
