package com.yy.mobile.unionyyfansclub.core;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;

import io.reactivex.disposables.Disposable;

/**
 * The binder the host's annotation processor writes for UnionFansClubCoreImpl's @BusEvent handler:
 * it hands each IEntClient_onReceive_EventArgs on RxBus to onFansClubReceive while bound.
 */
public class UnionFansClubCoreImpl$$EventBinder implements EventBinder {
    private Disposable subscription;

    @Override
    public void bindEvent(Object target) {
        unBindEvent();
        UnionFansClubCoreImpl core = (UnionFansClubCoreImpl) target;
        subscription = RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class)
                .subscribe(core::onFansClubReceive);
    }

    @Override
    public void unBindEvent() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
