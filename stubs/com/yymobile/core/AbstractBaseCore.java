package com.yymobile.core;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.EntProtocolChannel;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * Stand-in for the host's base of cores: requests go out on the host's protocol channel, and
 * replies come back as IEntClient_onReceive_EventArgs on RxBus.
 */
public abstract class AbstractBaseCore {

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    public void sendEntRequest(IEntProtocol request) {
        EntProtocolChannel.send(request);
    }

    /** Sends the request and gives the first reply of the given class. */
    public <T extends IEntProtocol> Flowable<T> sendEntRequest(Class<T> replyClass, IEntProtocol request) {
        Maybe<T> reply = RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class)
                .map(IEntClient_onReceive_EventArgs::getProtocol)
                .ofType(replyClass)
                .firstElement()
                .cache();
        reply.subscribe();
        sendEntRequest(request);
        return reply.toFlowable();
    }
}
