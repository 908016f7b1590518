/*
 * Robolectric tests of AppActivity's static entry points. Each test launches the activity afresh
 * and usually calls initSeft with code ids. It then calls one entry point and drains the main
 * looper so that posted loads and callbacks run. Finally it checks views by id, the latest dialog,
 * the clipboard or log lines. The SDK classes on the classpath answer on the main looper with
 * blank ads, fail on an empty code id, and log scripts instead of running them, so some outcomes
 * are read from log tags.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.kxxxdr.mtx.mz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // AppActivity's static fields outlive a test: start each from a first launch
        AppActivity.startListAd = 0;
        AppActivity.mttRewardVideoAd = null;
        AppActivity.mTTFullScreenVideoAd = null;
        // ANDROID_ID is written before launch because the device id is read at launch;
        // deviceIdIsTheAndroidIdReadAtLaunch expects this exact value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        // setup() runs create, start, post-create, resume and visible, so the overlay views
        // already exist when a test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after initSeft so the video preloads are answered before the test goes on.
     * An empty listCode makes the feed list load fail.
     */
    private void init(String listCode) {
        AppActivity.initSeft("banner", "full", "insert", "reward", listCode);
        idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private ListView list() {
        return (ListView) view(R.id.my_list);
    }

    /**
     * True if any line logged under the tag has exactly this message; neither the order nor the
     * count of lines is checked.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void launchLaysHiddenOverlaysOverTheGlView() {
        // The GL view's parent is the activity's frame. The feed container sits directly in that
        // frame and the banner container one level deeper, so both lie over the GL view.
        ViewGroup frame = (ViewGroup) activity.getGLSurfaceView().getParent();
        assertSame(frame, view(R.id.feed_container).getParent());
        assertSame(frame, view(R.id.express_container).getParent().getParent());
        assertEquals(View.GONE, view(R.id.feed_container).getVisibility());
        assertEquals(View.GONE, view(R.id.bannerClose).getVisibility());
    }

    @Test
    public void initSeftPreloadsVideosAndOnlyArmsTheFeedList() {
        init("list");
        // Both videos are set only after idle(), since loads are answered by a posted task. The
        // feed list is only prepared: it has no rows and stays hidden until showListAd.
        assertNotNull(AppActivity.mttRewardVideoAd);
        assertNotNull(AppActivity.mTTFullScreenVideoAd);
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(View.GONE, view(R.id.feed_container).getVisibility());
    }

    @Test
    public void bannerLoadsAndClosesByScriptAndByItsButton() {
        init("list");
        ViewGroup container = (ViewGroup) view(R.id.express_container);
        View close = view(R.id.bannerClose);

        // loadBanner's render is posted, so the container's visibility and child are checked only
        // after idle().
        AppActivity.loadBanner();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(1, container.getChildCount());
        AppActivity.closeBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(0, container.getChildCount());

        // Two loads before a single drain must still leave exactly one ad view in the container,
        // not two.
        AppActivity.loadBanner();
        AppActivity.loadBanner();
        idle();
        assertEquals(1, container.getChildCount());
        // The close button must undo the banner just as closeBanner does: hidden and emptied.
        close.performClick();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialIsShownOnceRendered() {
        init("list");
        AppActivity.loadInsertAd("home", "1");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The shown dialog's window is the root of the rendered express view, which shows the
        // interstitial was rendered before it was shown.
        assertSame(dialog.getWindow().getDecorView(), AppActivity.mTTAd.getExpressAdView().getRootView());
        // onAdShow is posted after the dialog opens, so this line exists only after idle(). The
        // tag is the one AppActivity logs interstitial events under.
        assertTrue(logged("插屏广告显示", "onAdShow"));
    }

    @Test
    public void fullScreenVideoPlaysAndItsCloseLoadsTheNext() {
        init("list");
        AppActivity.showFullAd("full");
        // showFullAd clears the field at once, before the video's posted callbacks run. The close
        // callback then loads the next video, so the field is set again after idle().
        assertNull(AppActivity.mTTFullScreenVideoAd);
        idle();
        assertTrue(logged("cocos", "fullVideoAd show"));
        assertTrue(logged("cocos", "fullVideoAd close"));
        assertNotNull(AppActivity.mTTFullScreenVideoAd);
    }

    @Test
    public void rewardVideoCallsBackIntoJavaScriptWithItsTypeAndLoadsTheNext() {
        init("list");
        AppActivity.showAd("double");
        assertNull(AppActivity.mttRewardVideoAd);
        idle();
        // evalString logs the script under this tag, so this checks the exact JavaScript call a
        // finished reward video makes, with the type passed back as a quoted string.
        assertTrue(logged("Cocos2dxJavascriptJavaBridge", "window.AdComponet.redBagCallBack(\"double\")"));
        assertNotNull(AppActivity.mttRewardVideoAd);
    }

    @Test
    public void videoShownBeforeItIsLoadedOnlyStartsALoadAndTheNextShowPlaysIt() {
        // No idle() after initSeft: the preloads are still queued when the shows run, so each show
        // finds no ad and only starts a load.
        AppActivity.initSeft("banner", "full", "insert", "reward", "list");
        AppActivity.showFullAd("full");
        AppActivity.showAd("double");
        idle();
        // No line ending in " show" under cocos and no bridge call, so neither video played.
        assertTrue(ShadowLog.getLogsForTag("cocos").stream().noneMatch(i -> i.msg.endsWith(" show")));
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").isEmpty());

        // By now the queued loads have been answered, so these second shows find ads and play
        // them.
        AppActivity.showFullAd("full");
        AppActivity.showAd("double");
        idle();
        assertTrue(logged("cocos", "fullVideoAd show"));
        assertTrue(logged("Cocos2dxJavascriptJavaBridge", "window.AdComponet.redBagCallBack(\"double\")"));
    }

    /**
     * Inits with a non-empty list code, shows the feed list, drains the looper so the ad is loaded
     * and rendered, and returns the first row.
     */
    private View showListedAd() {
        init("list");
        AppActivity.showListAd();
        idle();
        return list().getChildAt(0);
    }

    @Test
    public void feedListShowsAnAdRowAndClosesByScriptAndByItsButton() {
        View row = showListedAd();
        View container = view(R.id.feed_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, list().getAdapter().getCount());
        // The row's express slot holds exactly the one rendered ad view.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.iv_listitem_express)).getChildCount());
        AppActivity.closeListAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());

        // The list can be shown again after closing, and its own close button must hide it just as
        // closeListAd does.
        AppActivity.showListAd();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        view(R.id.bannerCloseList).performClick();
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void feedListLoadThatFailsHidesTheListAgain() {
        // An empty list code makes the loader answer with onError. The container must then be
        // hidden again and the list left with no rows.
        init("");
        AppActivity.showListAd();
        idle();
        assertEquals(View.GONE, view(R.id.feed_container).getVisibility());
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void dislikingAnAdRemovesItFromTheList() {
        View row = showListedAd();
        ((ViewGroup) row.findViewById(R.id.iv_listitem_express)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        // A Dialog's content view is placed inside android.R.id.content, so its first child is the
        // ListView that DislikeDialog built.
        ListView words = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Two rows, one for each filter word the ad carries.
        assertEquals(2, words.getAdapter().getCount());
        // This picks position 1, the second word. The check is that the ad's row is removed from
        // the list and the dialog is closed.
        words.performItemClick(null, 1, 1);
        idle();
        assertEquals(0, list().getAdapter().getCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void javaCopyPutsTheTextOnTheClipboard() {
        AppActivity.JavaCopy("invite-code 123");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads back the first item of the primary clip, which is where JavaCopy put the text.
        assertEquals("invite-code 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceIdIsTheAndroidIdReadAtLaunch() {
        // Both getters return the ANDROID_ID written in launch(); with these arguments, getIMEI2
        // returns the same value.
        assertEquals("device-42", AppActivity.getIMEI(activity));
        assertEquals("device-42", AppActivity.getIMEI2("1700000000", "1.0.0"));
    }

    @Test
    public void backClosesTheActivityAndDestroyDestroysTheListAds() {
        // The ad view is kept so it can be checked after destroy, once its row may be gone.
        View adView = ((ViewGroup) showListedAd().findViewById(R.id.iv_listitem_express)).getChildAt(0);
        // Back must finish the activity rather than being swallowed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the activity must destroy each listed ad; an ad's destroy detaches its view
        // from its parent, so the view ends up with no parent.
        controller.pause().stop().destroy();
        assertNull(adView.getParent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nullListEntryIsATextRowAndIsSkippedOnDestroy() throws Exception {
        init("list");
        // mData is a private static list, reached by reflection to add a null entry, which the
        // adapter shows as a plain text row.
        Field data = AppActivity.class.getDeclaredField("mData");
        data.setAccessible(true);
        ((List<Object>) data.get(null)).add(null);
        ListView list = list();
        // getView is called directly, because the list is never laid out here; position 0 must
        // give the text row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ListView item 0", ((TextView) row.findViewById(R.id.text_idle)).getText().toString());
        // Destroy must pass over the null entry without throwing, since any exception fails the
        // test.
        controller.pause().stop().destroy();
    }
}
