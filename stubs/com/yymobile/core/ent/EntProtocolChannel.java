package com.yymobile.core.ent;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.fansclub.server.FansClubServer;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's protocol channel: requests go to the fan club server stand-in, and the
 * replies whose classes were registered are delivered on the main thread, on RxBus.
 */
public final class EntProtocolChannel {
    private static final Set<Class<?>> registered = ConcurrentHashMap.newKeySet();

    private EntProtocolChannel() {
    }

    public static void register(Class<?>... protocolClasses) {
        registered.addAll(Arrays.asList(protocolClasses));
    }

    public static void send(IEntProtocol request) {
        IEntProtocol reply = FansClubServer.INSTANCE.answer(request);
        if (reply != null && registered.contains(reply.getClass())) {
            new Handler(Looper.getMainLooper()).post(
                    () -> RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(reply)));
        }
    }
}
