/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: a blank express ad. render() makes
 * a plain view of the slot's express size; an interstitial shows it in a dialog. It carries
 * filter words, and a tap on its view opens the dislike dialog that the app set.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final int IMAGE_MODE_LARGE = 3;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private Dialog dislikeDialog;
    private View expressAdView;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // blank ads install no app, so there is no download to report
    }

    public void setDislikeDialog(Dialog dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // the SDK's own dislike menu is not rebuilt: a tap opens the dialog set by setDislikeDialog
    }

    /**
     * Fixed in this stub; the SDK reports each ad's own interaction type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    /**
     * The same two words for every ad here, unlike the SDK, whose filter words come with each ad.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void render() {
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                expressAdView = new View(context);
                expressAdView.setBackgroundColor(Color.LTGRAY);
                expressAdView.setLayoutParams(new ViewGroup.LayoutParams(
                        (int) (adSlot.expressWidth * density), (int) (adSlot.expressHeight * density)));
                expressAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dislikeDialog != null) {
                            dislikeDialog.show();
                        }
                    }
                });
                listener.onRenderSuccess(expressAdView, adSlot.expressWidth, adSlot.expressHeight);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(expressAdView);
        dialog.show();
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(expressAdView, INTERACTION_TYPE_BROWSER);
            }
        });
    }

    /**
     * Only detaches the view here; the SDK's destroy also releases the ad itself.
     */
    public void destroy() {
        if (expressAdView != null && expressAdView.getParent() != null) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
    }
}
