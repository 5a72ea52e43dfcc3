/*
 * Builds a channel notice from a Base64-encoded text and an extras map. The sender's nickname,
 * uid, fan-club medal, user level and nickname colour come from that map. The notice is turned
 * into a spannable line and appended to the channel's message list.
 */
package com.yy.mobile.unionyyfansclub.common

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Base64

import com.yy.mobile.unionyyfansclub.FCRegisterUtil
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.PenetrateInfoEntry

import java.util.HashMap

import kotlin.text.Charsets

class NotifyUtils {
    companion object {
        @JvmStatic
        fun onUserOpenUpNotice(msg: String, extendInfo: Map<String, String>) {
            // Both strings arrive Base64-encoded and are decoded as UTF-8 bytes.
            var orginMsg = String(Base64.decode(msg, Base64.DEFAULT), Charsets.UTF_8)
            var nickName = String(Base64.decode(extendInfo["uname"], Base64.DEFAULT), Charsets.UTF_8)

            var penetrateInfoEntry = PenetrateInfoEntry()

            var message = NoticeMessage()
            message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
            message.nickname = nickName
            message.text = orginMsg
            message.uid = StringUtils.safeParseLong(extendInfo["uid"])

            // A fresh PenetrateInfoEntry may have no map yet, so one is created before any of the
            // puts below.
            if (penetrateInfoEntry.values == null) {
                penetrateInfoEntry.values = HashMap()
            }

            var level = StringUtils.safeParseInt(extendInfo["medalLevel"])
            // Medal fields are added only when medalLevel parses to a positive number, so a notice
            // without a fan-club level carries no medal tags.
            if (level > 0) {
                penetrateInfoEntry.values[FCRegisterUtil.instance.fansclubLevelTag] = extendInfo["medalLevel"]
                penetrateInfoEntry.values[FCRegisterUtil.instance.fansclubMedalNameTag] = extendInfo["fanClub"]
            }

            var userLevel = StringUtils.safeParseInt(extendInfo["userLevel"])
            if (userLevel > 0) {
                // When isRed is true the nickname colour is a fixed red hex value; otherwise an
                // empty string is stored.
                var nickcolor = if (StringUtils.safeParseBoolean(extendInfo["isRed"])) "#FF3649" else ""
                penetrateInfoEntry.values[FCRegisterUtil.instance.NICKCOLORKEY] = nickcolor
                penetrateInfoEntry.values[FCRegisterUtil.instance.LEVELKEY] = extendInfo["userLevel"]
            }
            MedalCenter.getInstance().createMedalEntry(message, penetrateInfoEntry)
            val builder: SpannableStringBuilder = SpannableStringBuilder(message.formatNick).append(" ").append(message.text)

            // The span starts at total length minus text length, so only the trailing message is
            // coloured. For example, formatNick "Ann" plus " " plus text "hi" gives length 6, and
            // the span covers 4 to 6.
            builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FDB600")),
                    builder.length - message.text.length,
                    builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            message.spannable = builder
            ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message)
        }
    }
}
