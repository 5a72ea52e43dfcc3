package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for the host's mark of a bus handler, for which its processor writes an EventBinder. */
@Target(ElementType.METHOD)
public @interface BusEvent {
}
