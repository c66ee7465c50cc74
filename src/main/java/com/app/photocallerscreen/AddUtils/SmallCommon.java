package com.app.photocallerscreen.AddUtils;

import android.content.Context;
import android.widget.FrameLayout;

import com.app.photocallerscreen.CommonUtils;

/**
 * Puts a small Facebook native ad into the container and hides the container when no ad comes.
 */
public class SmallCommon {

    public SmallCommon(Context context, FrameLayout container) {
        NativeCommon.load(context, CommonUtils.FB_SMALL_NATIVE, container);
    }
}
