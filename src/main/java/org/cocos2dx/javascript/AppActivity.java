/*
 * Overlays native ad views on the game's GL surface: a banner strip, an interstitial, a feed list,
 * and full-screen and reward videos. onCreate stores the instance in the static activity field and
 * inflates the overlay layouts. The ad entry points are static and share static state: initSeft
 * must run after onCreate and before the load and show calls, because it stores the slot codes,
 * creates the loaders and preloads the reward, full-screen and feed ads. Loader callbacks fill the
 * static ad slots, and the show methods consume them and trigger reloads. A verified reward is
 * reported back to script on the GL thread, and lifecycle events are forwarded to SDKWrapper and
 * the analytics agent.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kxxxdr.mtx.mz.R;
import com.umeng.analytics.MobclickAgent;
import com.xunmeng.pap.action.PAPActionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * mFrameLayout, inherited from the engine activity, receives both overlay layouts in createView,
 * on top of the GL view.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Log tag shared by most of the log calls below.
     */
    static String TAG = "cocos";
    /**
     * Holds the ANDROID_ID string read in onCreate. It stays empty until then, and getIMEI2
     * returns it as is.
     */
    public static String imei = "";
    /**
     * Assigned in onCreate. Most static methods below dereference it, so calling them before
     * onCreate throws a NullPointerException.
     */
    public static AppActivity activity;
      /**
       * Close button over the banner. It is hidden by createView and closeBanner, and shown by
       * loadBanner.
       */
      static ImageView bannerClose;
      /**
       * Close button for the feed overlay; it routes to closeListAd.
       */
      static ImageView bannerCloseList;
      /**
       * Stays 0 until the first loadListAd call, which only sets it to 1 and returns; every later
       * call sends a real feed request.
       */
      static int startListAd;
      /**
       * Clipboard access is posted to the UI thread. The text replaces the current primary clip as
       * plain text labelled "kk".
       */
      public static void JavaCopy(final String str) {

          // 直接在这里面写文字复制功能

          activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  // Looked up through the static activity, so onCreate must have run first.
                  ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                  // 将文本内容放到系统剪贴板里。
                  cmb.setPrimaryClip(ClipData.newPlainText("kk", str));
              }
          });

      }


    //初始化Banner
    static LinearLayout feedContainer;
    /**
     * Banner loader, built by chuanShanJiaInitBanner. loadBanner fails with a NullPointerException
     * if it is still null.
     */
    static TTAdNative mTTBannerAdNative;
    /**
     * Holds the rendered banner view. bindBannerListener clears it and adds the new view on each
     * render success.
     */
    static RelativeLayout mExpressContainer;
    /**
     * The last loaded banner. loadBanner destroys the previous one before replacing it, and
     * closeBanner destroys it.
     */
    static TTNativeExpressAd mTTBanner;

    //插屏
    static TTAdNative mTTInsertAdNative;
    /**
     * The interstitial from the latest successful load. Its render-success callback shows whatever
     * this field holds at that moment.
     */
    static TTNativeExpressAd mTTAd;

    //开屏
    static TTAdNative mTTSplashAdNative;

    //全屏视频
    static TTAdNative mTTFullAdNative;
    /**
     * The ready full-screen ad, or null. showFullAd sets it to null after showing, so one ad
     * object is shown at most once.
     */
    static TTFullScreenVideoAd mTTFullScreenVideoAd;

    //信息流
    static TTAdNative mTTAdNative;
    private static TTAdNative mTTAdNative2;
    /**
     * Bound to the main looper; onDestroy removes everything still posted to it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The same list object is handed to myAdapter, so additions, replacements and dislike removals
     * all change what the feed renders. A null entry is a placeholder and renders as a text row.
     */
    private static List<TTNativeExpressAd> mData;
    private static ListAdapter myAdapter;
    private static LoadMoreListView mListView;
    private static final int AD_POSITION = 3;
    /**
     * Sets the width of the random offset in bindAdListener; with 1 the offset is always 0.
     */
    private static final int LIST_ITEM_COUNT = 1;

    //激励视频
    static TTRewardVideoAd mttRewardVideoAd = null;
    static TTRewardVideoAd mttSpdVideoAd = null;

    /**
     * Application context, set at the end of onCreate; every ad loader is created on it rather
     * than on the activity.
     */
    private static Context appContext;
    private static TTAdManager ttAdManager;

    /**
     * Order matters here: activity and the views from createView must exist before any static ad
     * method runs. appContext is assigned last, so initSeft must wait until onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

           Log.e(TAG, "到了首页===========================================111111");
        // Read before activity is assigned; it uses this directly, not the static field.
        imei = getIMEI(this);
        activity = this;
        createView();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        PAPActionHelper.onEventRegister(4, true);
        appContext = this.getApplicationContext();

    }

    /**
     * Adds the feed layout first and the banner layout second. A FrameLayout draws later children
     * on top, so the banner overlay sits above the feed.
     */
    public void createView() {
        // Inflated without a parent and attached to mFrameLayout before the lookups, because
        // findViewById on the activity only finds views already in its hierarchy.
        View listLayout = LayoutInflater.from(this).inflate(R.layout.activity_native_express_listview, null);
        mFrameLayout.addView(listLayout);
        feedContainer = this.findViewById(R.id.feed_container);
        mListView = this.findViewById(R.id.my_list);

        View bannerLayout = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
        mFrameLayout.addView(bannerLayout);
        mExpressContainer = this.findViewById(R.id.express_container);
        bannerClose = this.findViewById(R.id.bannerClose);
        bannerCloseList = this.findViewById(R.id.bannerCloseList);

        // The on-screen close buttons reach the same static close methods used elsewhere, so both
        // paths hide the overlays the same way.
        bannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.closeBanner();
            }
        });

        bannerCloseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActivity.closeListAd();
            }
        });
        // Gives the GL surface a translucent pixel format instead of the default opaque one.
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // The feed and the banner close button start hidden. The banner container keeps the
        // visibility set in its layout until loadBanner or closeBanner changes it.
        feedContainer.setVisibility(View.GONE);
        bannerClose.setVisibility(View.GONE);
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 color, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // Registers the new surface and this activity with SDKWrapper before the engine uses the
        // view.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    public boolean isTaskRoot() {
        // Always reports true, whatever the real position of this activity in its task.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper is told first, because the default super.onBackPressed finishes the activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // super runs first, then every non-null feed ad is destroyed; null placeholders are
        // skipped. Pending handler posts are dropped last.
        super.onDestroy();
        if (mData != null) {
            for (TTNativeExpressAd ad : mData) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics agent is paused and resumed in step with the activity, see onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /*************************************初始化banner**********************************************/
    public static void chuanShanJiaInitBanner() {
        // Builds the banner loader on the application context. It must run, through initSeft,
        // before any loadBanner call.
        mTTBannerAdNative = TTAdManagerHolder.get().createAdNative(appContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        Log.e("Banner", "初始化banner===================================================");

    }

    /*************************************加载插屏广告**********************************************/
    private static boolean mHasShowDownloadActive = false;

    public static void chuanShanJiaInsertAd() {
        // Builds the interstitial loader. It must run, through initSeft, before loadInsertAd.
        mTTInsertAdNative = TTAdManagerHolder.get().createAdNative(appContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

    }

    /**
     * Slot codes stay empty until initSeft stores them; the load methods read them at request
     * time.
     */
    private static String bannerCode = "";
    private static String fullCode = "";
    private static String insertCode = "";
    private static String rewardCode = "";
    private static String listCode = "";

    //    初始化穿山甲
    public static void initSeft(String banner, String full, String insert, String reward, String list) {
        Log.e(TAG, "初始化自己的方法============================================");

        // The codes are stored before any loader or preload below runs, so the initial reward and
        // full-screen loads use the new values.
        bannerCode = banner;
        fullCode = full;
        insertCode = insert;
        rewardCode = reward;
        listCode = list;

        //初始化插屏
        chuanShanJiaInsertAd();
        //初始化banner
        chuanShanJiaInitBanner();
        //穿山甲初始化
        ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        // mTTAdNative serves both reward videos and feed ads, while full-screen videos get their
        // own loader.
        mTTAdNative = ttAdManager.createAdNative(appContext);
        mTTFullAdNative = ttAdManager.createAdNative(appContext);
        mTTAdNative2 = ttAdManager.createAdNative(appContext);

        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        // Needs mListView from createView. Its loadListAd call only arms the gate, so the first
        // real feed request comes from the next loadListAd, for example from showListAd.
        initListView();  //加载流屏
        // The reward and full-screen ads are preloaded now so that the first showAd or showFullAd
        // can play at once.
        loadAd(rewardCode, 1);  //加载激励视频
        loadFullAd(fullCode, 1);   //加载全屏视频
        Log.e(TAG, "到了首页===========================================22222222222222");

    }

    //    加载banner
    public static void loadBanner() {

//        显示banner容器和关闭按钮
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container and close button appear before the request finishes, so the close
                // button is visible even if the load fails.
                mExpressContainer.setVisibility(View.VISIBLE);
                bannerClose.setVisibility(View.VISIBLE);
            }
        });

        Log.e("andoird调用加载banner广告", "loadBanner=============================" + bannerCode);

        // Requests one 600x60 express banner for bannerCode.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerCode) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(600, 60) //期望模板广告view的size
                .setImageAcceptedSize(600, 60)
                .build();

        Log.e("andoird调用加载banner广告", "报错===========================================" + bannerCode);

        // The callbacks come from the ad SDK. The new view reaches the screen only later, in
        // bindBannerListener's onRenderSuccess.
        mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("加载banner出现错误", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                Log.e("加载banner成功", "banner加载成功================================");

                // With no ads, mTTBanner and the current container contents are left untouched.
                if (ads == null || ads.size() == 0) {
                    Log.e("加载banner成功", "banner加载成功================================没有广告");
                    return;
                }
                // The old banner is destroyed before the new one takes the field, so only one
                // banner object is live at a time.
                if (mTTBanner != null) {
                    mTTBanner.destroy();
                }
                mTTBanner = ads.get(0);
                bindBannerListener(mTTBanner);
                // Rendering is asynchronous, and the result arrives in onRenderSuccess or
                // onRenderFail.
                mTTBanner.render(); //调用render方法进行广告渲染
            }
        });
    }

    //    加载插屏
    public static void loadInsertAd(String position, String id) {

        // Requests one 300x350 express interstitial for insertCode. Nothing is shown here; display
        // happens after rendering.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(insertCode) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 350) //期望模板广告view的size
                .setImageAcceptedSize(350, 500)
                .build();
        mTTInsertAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("插屏广告请求错误", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result keeps the previous mTTAd, and nothing is shown.
                if (list == null || list.size() == 0) {

                    return;
                }

                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                mTTAd.render(); //调用render方法进行广告渲染
            }
        });
    }

    private static void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("Banner被点击", "点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("广告Banner展示成功", "successful");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("广告Banner渲染失败", "Fail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("广告Banner渲染成功", "successful");
                // The container is cleared first, so only the newest rendered banner is shown.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Reached only when getInteractionType() returns 4; other ads get no download listener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("下载中", appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("插屏广告显示", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("插屏广告渲染成功", "successful");
                // Uses the activity as the host for the interstitial once it has rendered.
                mTTAd.showInteractionExpressAd(activity);
            }
        });
        // As in bindBannerListener, only ads whose interaction type is 4 get a download listener.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                // Only the first active-download event changes the flag; later ones leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    //    加载全屏视频
    public static void loadFullAd(final String codeId, int orientation) {

        // codeId is captured so the reload in onAdClose reuses the code this ad was loaded with,
        // even if fullCode changes later. Callers in this file always pass 1 as the orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(1)
                .setUserID("user123")
                .setOrientation(orientation).build();
        // mTTFullAdNative comes from initSeft; calling this earlier throws a NullPointerException.
        mTTFullAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                Log.e(TAG, "fullVideoAd loaded");


                // Stored before its listener is attached, and showFullAd can use it from then on,
                // whether or not the video is cached yet.
                mTTFullScreenVideoAd = ad;
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "fullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "fullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "fullVideoAd close");
                        //视频关闭后重新加载下一条
                        loadFullAd(codeId, 1);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "fullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "fullVideoAd error");
                    }
                });


            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG, "fullVideoAd video cached");
            }
        });

    }

    //    传入参数，展示全屏广告

    public static void showFullAd(String str) {
        // adRedType is written on the calling thread before the UI post, so the tag is in place
        // before the ad can show.
        activity.adRedType = str;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no ad ready, this call only starts a reload and shows nothing, so the
                // caller must try again once loading completes.
                if (mTTFullScreenVideoAd != null) {
                    mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
                    // Cleared right after showing; the next ad arrives through the reload in
                    // onAdClose.
                    mTTFullScreenVideoAd = null;
                } else {
                    loadFullAd(fullCode, 1);
                    Log.e(TAG, "请先加载广告");
                }

            }
        });
    }

    public static void closeBanner() {
        Log.e(TAG, "关闭banner广告");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Hiding is posted to the UI thread, while destroy below runs at once on the
                // calling thread.
                mExpressContainer.setVisibility(View.GONE);
                bannerClose.setVisibility(View.GONE);

            }
        });

        // mTTBanner keeps its reference after destroy, so a later loadBanner calls destroy on it
        // again before replacing it.
        if (mTTBanner != null) {
            mTTBanner.destroy();
        }
    }

    //传入参数，展示激励视频
    public static void showAd(String str) {
        // Same pattern as showFullAd. The tag written here is what sendReward later returns to
        // script.
        activity.adRedType = str;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //展示激励视频
                if (mttRewardVideoAd != null) {
                    // Shown at most once: the field is nulled, and onAdClose reloads with the same
                    // codeId.
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    loadAd(rewardCode, 1);
                    Log.e(TAG, "请先加载广告");
                }
            }
        });
    }

    /**
     * Returns the Settings.Secure ANDROID_ID value read through the application context's
     * resolver, not a hardware IMEI.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Both arguments are ignored; it returns the value cached in onCreate, which is empty before
     * onCreate.
     */
    public static String getIMEI2(String time_stamp, String game_version) {
        return imei;
    }


    /**
     * Callers here pass 1 as the orientation. onAdClose reloads with the same codeId, which keeps
     * exactly one reward ad queued after each close.
     */
    public static void loadAd(final String codeId, int orientation) {

        // Requests a 1080x1920 reward video with reward amount 1 for the fixed user id "user123".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardAmount(1)
                .setUserID("user123")
                .setOrientation(orientation).build();
        // Uses mTTAdNative, the same loader as the feed, so initSeft must have created it.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, message);
            }


            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "rewardVideoAd loaded");
                // Replaces any earlier unshown reward ad, and showAd takes whatever is stored
                // here.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "rewardVideoAd close");
                        // Each close starts exactly one new load, with the code captured for this
                        // ad.
                        loadAd(codeId, 1);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "rewardVideoAd complete");

                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e(TAG, "rewardVideoAd rewardVerify");
                        // The reward is sent from onRewardVerify only, not from onVideoComplete,
                        // and only when rewardVerify is true. The amount is not checked.
                        if (rewardVerify) {
                            sendReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });


            }


        });

    }

    /**
     * The tag returned to script with a reward. It defaults to "login" until showAd or showFullAd
     * overwrite it, and it is read through the static activity.
     */
    private String adRedType = "login";

    public static void sendReward() {

        // Posted to the GL thread, where the engine's evalString runs. The tag is inserted between
        // double quotes, so with the default the script runs
        // window.AdComponet.redBagCallBack("login").
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.AdComponet.redBagCallBack(\"" + activity.adRedType + "\")");
            }
        });
    }

    /**
     * Feed adapter over the shared ad list. Null entries become text rows and ads with known image
     * modes become express rows.
     */
    private static class ListAdapter extends BaseAdapter {
        private Context context;
        private List<TTNativeExpressAd> data;
        private int startPosition = 0;
        /**
         * Keyed weakly by holder, so holders dropped by the list view take their listener entry
         * with them. Each holder maps to its newest listener only.
         */
        private Map<AdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

        //构造器
        public ListAdapter(Context context, List<TTNativeExpressAd> ads) {
            this.context = context;
            this.data = ads;
        }

        @Override
        public int getItemViewType(int position) {
            // A null placeholder maps to type 0. For example, image mode 5 gives type 4, and an
            // unknown mode also falls back to 0.
            TTNativeExpressAd ad = getAd(position);
            if (ad == null) {
                return 0;
            }
            if (ad.getImageMode() == 2) {
                return 2;
            } else if (ad.getImageMode() == 3) {
                return 3;
            } else if (ad.getImageMode() == 4) {
                return 1;
            } else if (ad.getImageMode() == 5) {
                return 4;
            } else if (ad.getImageMode() == 16) {
                return 5;
            } else if (ad.getImageMode() == 15) {
                return 6;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must be one more than the largest type getItemViewType returns, which is 6, so the
            // list view keeps a separate recycle pool per type.
            return 7;
        }

        @Override
        public int getCount() {
            // Counts null placeholders as rows too, so a one-element list with only a placeholder
            // shows one text row.
            return data.size();
        }

        public TTNativeExpressAd getAd(int position) {
            return data.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getAd(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Types 1 to 6 become express rows. Type 0, which includes null slots and unknown
            // modes, becomes a text row.
            TTNativeExpressAd ad = getAd(position);
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return getExpressItemView(convertView, parent, ad);
                default:
                    return getTextItemView(convertView, parent, position);
            }
        }

        @SuppressLint("SetTextI18n")
        private View getTextItemView(View convertView, ViewGroup parent, int position) {
            TextViewHolder holder = null;
            if (convertView == null) {
                holder = new TextViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_normal, parent, false);
                holder.text = convertView.findViewById(R.id.text_idle);
                convertView.setTag(holder);
            } else {
                holder = (TextViewHolder) convertView.getTag();
            }

            // Rows are labelled by position; for example, the placeholder at position 0 reads
            // "ListView item 0".
            holder.text.setText("ListView item " + position);
            return convertView;
        }

        private View getExpressItemView(View convertView, ViewGroup parent, final TTNativeExpressAd ad) {
            AdViewHolder holder = null;
            try {
                // A recycled view arrives only within the same view type, so its tag is always an
                // AdViewHolder here.
                if (convertView == null) {
                    holder = new AdViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, parent, false);
                    holder.container = convertView.findViewById(R.id.iv_listitem_express);
                    convertView.setTag(holder);
                } else {
                    holder = (AdViewHolder) convertView.getTag();
                }
                // The dislike and download handling is rebound on every getView call, including
                // for recycled rows.
                bindExpressItem(convertView, holder, ad);
                // only attach the express view when it has no parent yet
                if (holder.container != null) {
                    View expressAdView = ad.getExpressAdView();
                    if (expressAdView != null && expressAdView.getParent() == null) {
                        holder.container.removeAllViews();
                        holder.container.addView(expressAdView);
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, and the row view, possibly null, is returned as
                // is.
                e.printStackTrace();
            }
            return convertView;
        }

        private void bindExpressItem(View convertView, AdViewHolder convertViewHolder, final TTNativeExpressAd ad) {
            // Always asks for the custom dialog; the default dislike callback is used only when
            // customStyle is false.
            setupDislike(ad, true);
            if (ad.getInteractionType() == 4) {
                setupDownloadListener(convertViewHolder, ad);
            }
        }

        private void setupDislike(final TTNativeExpressAd ad, boolean customStyle) {
            //使用自定义dislike弹窗
            if (customStyle) {
                // Without filter words the ad gets no dislike handling at all and does not fall
                // back to the default callback.
                List<FilterWord> words = ad.getFilterWords();
                if (words == null || words.isEmpty()) {
                    return;
                }

                final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        // data is the same list as mData, so the ad leaves the feed and the list
                        // redraws. The ad is removed but not destroyed here.
                        data.remove(ad);
                        notifyDataSetChanged();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
                return;
            }
            //使用SDK默认的dislike回调
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //Remove it from the list.
                    data.remove(ad);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                }
            });
        }

        @SuppressLint("SetTextI18n")
        private void setupDownloadListener(final AdViewHolder holder, final TTNativeExpressAd ad) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                // Per-listener flag: only the first active event for a download sets it.
                private boolean activeNotified = false;

                @Override
                public void onIdle() {
                    if (!isCurrent()) return;
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) return;
                    if (!activeNotified) {
                        activeNotified = true;
                    }
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) return;
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!isCurrent()) return;
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!isCurrent()) return;
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (!isCurrent()) return;
                }

                // An older listener whose holder was rebound to a newer one returns false here and
                // ignores its events.
                private boolean isCurrent() {
                    return downloadListeners.get(holder) == this;
                }
            };
            ad.setDownloadListener(downloadListener);
            // Put after the listener is set on the ad; a later call for the same holder replaces
            // this entry.
            downloadListeners.put(holder, downloadListener);
        }

        private static class AdViewHolder {
            FrameLayout container;
        }

        private static class TextViewHolder {
            TextView text;
        }
    }

    public static void initListView() {
        // The adapter receives this same list object, so later adds and sets on mData reach it
        // directly.
        mData = new ArrayList<>();
        myAdapter = new ListAdapter(activity, mData);
        mListView.setAdapter(myAdapter);
        // The load-more hook does nothing; new feed ads come only from loadListAd.
        mListView.setLoadMoreListener(new ILoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
        // On the first call this only sets startListAd, so no request is sent during initSeft.
        loadListAd();
    }

    public static void showListAd() {
        Log.e(TAG, "流屏===========================" + listCode);
        // The load is asynchronous. The container is shown at once, and a failed or empty load
        // hides it again.
        loadListAd();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    public static void closeListAd() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only hides the container; the loaded ads stay in mData.
                feedContainer.setVisibility(View.GONE);
            }
        });
    }

    public static void loadListAd() {

        // The first-call gate. Call 1 sets the flag and returns, and call 2 and every later call
        // build the request.
        if (startListAd == 0) {
            startListAd = 1;
            Log.e(TAG, "第一次加载：=======================================");
            return;
        }
        Log.e(TAG, "开始：=======================================");
        // Requests one 350x300 express feed ad for listCode.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(listCode)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 300)
                .setAdCount(1) //请求广告数量
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error, the loading indicator is finished and the feed hidden. The hide is
                // posted to the UI thread.
                Log.e(TAG, "错误原因：" + message);
                if (mListView != null) {
                    mListView.setLoadingFinish();
                    closeListAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (mListView != null) {
                    Log.e(TAG, "错误原因22222222222：=======================================");

                    // The show is posted before the empty check. If no ads came back, closeListAd
                    // posts a hide after it, and since UI posts run in order the feed ends up
                    // hidden.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            feedContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    mListView.setLoadingFinish();
                }
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "错误原因：没有广告=======================================");
                    closeListAd();
                    return;
                }

                // Makes sure there is a slot for bindAdListener's set call, which would throw on
                // an empty list. After the first successful load the list holds exactly one
                // element unless a dislike removed it.
                if (mData.size() < 1) {
                    mData.add(null);
                }
                // Calls the list overload, not the single-interstitial bindAdListener.
                bindAdListener(ads);
            }
        });
    }

    /**
     * Places the first loaded ad into the feed, renders it, and shows the container on render and
     * on show.
     */
    public static void bindAdListener(List<TTNativeExpressAd> ads) {
        int size = mData.size();
        Iterator<TTNativeExpressAd> iterator = ads.iterator();
        // only the first loaded ad is placed into the list
        if (iterator.hasNext()) {
            TTNativeExpressAd ad = iterator.next();
            // Math.random() * 1 is below 1, so the cast gives 0 and position becomes size - 1.
            // With one slot that is 0, so each new ad replaces the last entry.
            int position = size + (int) (Math.random() * LIST_ITEM_COUNT) - 1;
            // The replaced entry is destroyed unless it was the null placeholder.
            TTNativeExpressAd old = mData.set(position, ad);
            if (old != null) {
                old.destroy();
            }
            // Notified before rendering so the row type switches at once. The express view is
            // attached once rendering succeeds and the list refreshes again.
            myAdapter.notifyDataSetChanged();
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.e(TAG, "开始流屏广告展示==========================");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            feedContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.e(TAG, "开始渲染流屏==========================");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            feedContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    // The second refresh lets getExpressItemView attach the now-rendered express
                    // view, which it adds only while the view has no parent.
                    myAdapter.notifyDataSetChanged();
                }
            });
            // Rendering is asynchronous, and the callbacks above fire on success or failure.
            ad.render();
        }
    }
}
