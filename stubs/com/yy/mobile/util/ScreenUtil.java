package com.yy.mobile.util;

import com.yy.mobile.config.BasicConfig;

/** Stand-in for the host's screen helper. */
public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    /** The given share of the screen's width, in pixels. */
    public int percentWidth(float percent) {
        return (int) (BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().widthPixels * percent);
    }
}
