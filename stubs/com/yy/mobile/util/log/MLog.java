package com.yy.mobile.util.log;

/** Stand-in for the host's log: printed, so a run shows it. */
public final class MLog {
    public static void info(String tag, String message) {
        System.out.println("I/" + tag + ": " + message);
    }

    public static void error(String tag, String message) {
        System.out.println("E/" + tag + ": " + message);
    }
}
