package com.yy.mobile.util;

import android.content.Context;

/** Stand-in for the host's resolution helper. */
public final class ResolutionUtils {
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
