package com.yymobile.core;

import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's channel link core: the anchor on the top mic and the channel's chat.
 */
public class ChannelLinkCore {
    private long currentTopMicId;
    private final List<ChannelMessage> channelMessages = new ArrayList<>();

    public long getCurrentTopMicId() {
        return currentTopMicId;
    }

    public void setCurrentTopMicId(long currentTopMicId) {
        this.currentTopMicId = currentTopMicId;
    }

    public void appendChannelMsg(ChannelMessage message) {
        channelMessages.add(message);
    }

    public List<ChannelMessage> getChannelMessages() {
        return channelMessages;
    }
}
