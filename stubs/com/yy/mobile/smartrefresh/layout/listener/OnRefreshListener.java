package com.yy.mobile.smartrefresh.layout.listener;

import com.yy.mobile.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for the host's pull-down listener. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
