package com.yy.mobile.smartrefresh.layout.listener;

import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the host's pull-up listener. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
