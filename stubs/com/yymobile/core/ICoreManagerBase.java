package com.yymobile.core;

import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCore;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Stand-in for the host app's core registry. getCore hands out one instance per core type: the
 * host's own stand-in cores, and a plug-in's cores through the META-INF/services entry that the
 * plug-in ships for its @DartsRegister registration.
 */
public final class ICoreManagerBase {
    private static final Map<Class<?>, Object> cores = new HashMap<>();
    private static final ChannelLinkCore channelLinkCore = new ChannelLinkCore();

    static {
        cores.put(IAnchorInfoCardCore.class, new AnchorInfoCardCore());
    }

    private ICoreManagerBase() {
    }

    public static synchronized <T> T getCore(Class<T> type) {
        Object core = cores.get(type);
        if (core == null) {
            Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            core = found.next();
            cores.put(type, core);
        }
        return type.cast(core);
    }

    public static ChannelLinkCore getChannelLinkCore() {
        return channelLinkCore;
    }
}
