package com.yy.mobile.util;

/** Stand-in for the host's string helper: parsing that gives 0 or false on bad input. */
public final class StringUtils {
    public static int safeParseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long safeParseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean safeParseBoolean(String value) {
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
