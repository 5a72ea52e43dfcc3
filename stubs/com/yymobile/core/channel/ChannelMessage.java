package com.yymobile.core.channel;

/** Stand-in for the host's chat message of a channel. */
public class ChannelMessage {
    public static final class ChannelMsgType {
        public static final int NOTICE_MESSAGE_TYPE = 1;
    }

    public int channelMessageType;
    public long uid;
    public String nickname;
    public String formatNick;
    public String text;
    public CharSequence spannable;
}
