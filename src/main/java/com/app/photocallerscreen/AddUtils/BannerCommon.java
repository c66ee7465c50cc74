/*
 * Builds a standard-size AdMob banner in code, adds it to the given container and requests an ad
 * as soon as it is constructed. When loading fails, the container itself is set GONE, so the
 * layout leaves no empty slot.
 */
package com.app.photocallerscreen.AddUtils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.photocallerscreen.CommonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts an AdMob banner into the container and hides the container when no ad comes.
 */
public class BannerCommon {

    public BannerCommon(Context context, final RelativeLayout container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(CommonUtils.ADMOB_BANNER);
        container.addView(adView);
        // The listener is attached before the request is sent, so a failure for that request
        // reaches it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().addTestDevice(CommonUtils.TESTDEVICE_ID).build());
    }
}
