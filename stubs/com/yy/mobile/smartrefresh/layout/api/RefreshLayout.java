package com.yy.mobile.smartrefresh.layout.api;

/** Stand-in for the host's pull-to-refresh container type, handed to its listeners. */
public interface RefreshLayout {
    boolean isRefreshing();

    boolean isLoading();
}
