package com.app.photocallerscreen.utils;

import android.content.Context;

/**
 * Image helper that CropActivity creates with the application context.
 */
public class ImageLoadingUtils {

    public ImageLoadingUtils(Context context) {
    }
}
