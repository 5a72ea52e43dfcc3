package com.yymobile.core.medal;

import com.yy.mobile.unionyyfansclub.FCRegisterUtil;
import com.yymobile.core.channel.ChannelMessage;

import java.util.Map;

/**
 * Stand-in for the host's medal center: puts a message's fan club medal and user level in front of
 * its nickname.
 */
public final class MedalCenter {
    private static final MedalCenter INSTANCE = new MedalCenter();

    public static MedalCenter getInstance() {
        return INSTANCE;
    }

    public void createMedalEntry(ChannelMessage message, PenetrateInfoEntry entry) {
        FCRegisterUtil tags = FCRegisterUtil.getInstance();
        Map<String, String> values = entry.values;
        StringBuilder nick = new StringBuilder();
        String medalLevel = values.get(tags.getFansclubLevelTag());
        if (medalLevel != null) {
            nick.append('[').append(values.get(tags.getFansclubMedalNameTag())).append(' ').append(medalLevel).append("] ");
        }
        String userLevel = values.get(tags.getLEVELKEY());
        if (userLevel != null) {
            nick.append("Lv.").append(userLevel).append(' ');
        }
        message.formatNick = nick.append(message.nickname).toString();
    }
}
