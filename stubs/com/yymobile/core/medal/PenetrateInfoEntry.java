package com.yymobile.core.medal;

import java.util.Map;

/** Stand-in for the host's medal values that travel with a chat message. */
public class PenetrateInfoEntry {
    public Map<String, String> values;
}
