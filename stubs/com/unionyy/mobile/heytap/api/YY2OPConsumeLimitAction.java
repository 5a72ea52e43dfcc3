package com.unionyy.mobile.heytap.api;

/** Stand-in for the host's consume-limit API, which the host registers in ApiBridge. */
public interface YY2OPConsumeLimitAction {
    boolean isLimitConsume();
}
