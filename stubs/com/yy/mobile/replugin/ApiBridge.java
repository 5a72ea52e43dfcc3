package com.yy.mobile.replugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the host's plug-in API bridge: getApi gives an API the host registered, else null. */
public final class ApiBridge {
    private static final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    public static <T> T getApi(Class<T> apiClass) {
        return apiClass.cast(apis.get(apiClass));
    }

    public static <T> void registerApi(Class<T> apiClass, T api) {
        if (api == null) {
            apis.remove(apiClass);
        } else {
            apis.put(apiClass, api);
        }
    }
}
