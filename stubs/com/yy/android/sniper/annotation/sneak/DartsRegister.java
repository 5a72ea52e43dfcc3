package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for the host's mark of a core implementation, registered under its interface. */
@Target(ElementType.TYPE)
public @interface DartsRegister {
    Class<?> dependent();
}
