package com.yy.mobile.ui.anchorInfoCard.uicore;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

/** Stand-in for the host's personal info card, which is not rebuilt here: it logs the uid asked for. */
public class AnchorInfoCardCore implements IAnchorInfoCardCore {
    @Override
    public void showPersonalInfoCard(FragmentManager fragmentManager, long uid, boolean isAnchor) {
        MLog.info("AnchorInfoCardCore", "showPersonalInfoCard uid=" + uid + " isAnchor=" + isAnchor);
    }
}
