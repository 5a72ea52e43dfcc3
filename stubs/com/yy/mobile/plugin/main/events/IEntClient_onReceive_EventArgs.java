package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

/** Stand-in for the host's bus event that carries a protocol message from the channel. */
public final class IEntClient_onReceive_EventArgs {
    private final IEntProtocol protocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        this.protocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
