package com.yy.android.sniper.api.event;

/** Stand-in for the host's generated bus binder type. */
public interface EventBinder {
    void bindEvent(Object target);

    void unBindEvent();
}
