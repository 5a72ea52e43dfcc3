package com.yymobile.core.channel;

/** Stand-in for the host's notice line in the channel chat. */
public class NoticeMessage extends ChannelMessage {
}
