package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.support.v4.app.FragmentManager;

/** Stand-in for the host's personal info card core. */
public interface IAnchorInfoCardCore {
    void showPersonalInfoCard(FragmentManager fragmentManager, long uid, boolean isAnchor);
}
