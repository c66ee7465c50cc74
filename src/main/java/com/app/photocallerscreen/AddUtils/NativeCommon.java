package com.app.photocallerscreen.AddUtils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.app.photocallerscreen.CommonUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Puts a Facebook native ad into the container and hides the container when no ad comes.
 */
public class NativeCommon {

    public NativeCommon(Context context, FrameLayout container) {
        load(context, CommonUtils.FB_NATIVE, container);
    }

    /**
     * Shared with SmallCommon: a loaded ad is rendered into the container and shown, an error
     * hides the container.
     */
    static void load(final Context context, String placementId, final FrameLayout container) {
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd));
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
