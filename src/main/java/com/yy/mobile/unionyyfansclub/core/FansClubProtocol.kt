/*
 * Defines every fan club message the plug-in sends or receives on the host's entertainment
 * protocol channel. Each message class passes its min type to FansClubMessage, which pairs it with
 * the one shared max type, so every class reports the pair that identifies it. A request and its
 * reply take consecutive min types, odd for the request and the next even one for the reply, and
 * the two server pushes take 19 and 20. registerProtocols must have run before any reply or push
 * can reach the core.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.EntProtocolChannel
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * The fan club's messages on the host's protocol channel: one max type, a min type a message.
 */
object FansClubProtocol {

    object MsgMaxType {
        /**
         * Shared by all the messages below, so only the min type tells them apart.
         */
        val MSG_MAX_TYPE_MEIPAI_FANCLUB = Uint32(3116)
    }

    object MsgMinType {
        /**
         * Each reply's min type is its request's plus one, e.g. page request 1 and page reply 2;
         * keep that pairing when adding messages.
         */
        val MOB_USER_FANCLUB_PAGE_REQ = Uint32(1)
        val MOB_USER_FANCLUB_PAGE_RSP = Uint32(2)
        val MOB_FANCLUB_ADMIN_REQ = Uint32(3)
        val MOB_FANCLUB_ADMIN_RSP = Uint32(4)
        val MOB_FANCLUB_CHANGE_NAME_REQ = Uint32(5)
        val MOB_FANCLUB_CHANGE_NAME_RSP = Uint32(6)
        val MOB_OPEN_UP_FANCLUB_REQ = Uint32(7)
        val MOB_OPEN_UP_FANCLUB_RSP = Uint32(8)
        val MOB_QRY_ACNHOR_FANCLUB_BASIC_REQ = Uint32(9)
        val MOB_QRY_ACNHOR_FANCLUB_BASIC_RSP = Uint32(10)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_REQ = Uint32(11)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_RSP = Uint32(12)
        val MOB_QRY_USER_ACNHOR_RELATED_REQ = Uint32(13)
        val MOB_QRY_USER_ACNHOR_RELATED_RSP = Uint32(14)
        val MOB_USER_QUERY_MEDALS_REQ = Uint32(15)
        val MOB_USER_QUERY_MEDALS_RSP = Uint32(16)
        val MOB_USER_QUERY_OPT_MEDALS_REQ = Uint32(17)
        val MOB_USER_QUERY_OPT_MEDALS_RSP = Uint32(18)
        /**
         * The two notifies arrive from the server without a request, so they have no partner type.
         */
        val MOB_USER_LEVEL_UP_NOTIFY = Uint32(19)
        val MOB_USER_OPEN_UP_NOTIRY = Uint32(20)
    }

    /** Replies and notifies reach the core only for the classes registered here. */
    fun registerProtocols() {
        // All eleven receiving classes below are listed here: nine replies and two notifies.
        // Request classes are only sent, so they are not listed.
        EntProtocolChannel.register(
            PMpUserFanClubPageRsp::class.java, PMpFanClubAdminRsp::class.java,
            PMpFanClubChangeNameRsp::class.java, PMpOpenUpFanClubRsp::class.java,
            PMpAnchorFanClubBasicRsp::class.java, PMpAnchorFanClubInfoRsp::class.java,
            PMpQryFanClubRelatdRsp::class.java, PMpQryUserMedalsRsp::class.java,
            PMpOptUserMedalsRsp::class.java, PMobUserLevelUpNotify::class.java,
            PMobUserOpenUpNotify::class.java
        )
    }

    abstract class FansClubMessage(private val min: Uint32) : IEntProtocol {
        override fun getMaxType(): Uint32 = MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB

        override fun getMinType(): Uint32 = min

        /**
         * Prints the concrete class's own fields by reflection, e.g.
         * PMpFanClubAdminReq{anchorid=...}. declaredFields skips the private min of this base
         * class. Setting isAccessible is needed because Kotlin keeps property fields private.
         */
        override fun toString(): String = javaClass.simpleName + javaClass.declaredFields.joinToString(", ", "{", "}") {
            it.isAccessible = true
            "${it.name}=${it.get(this)}"
        }
    }

    /**
     * UnionUserFanClubPageRspEvent carries the same ten fields as this request's reply, with the
     * same types.
     */
    class PMpUserFanClubPageReq : FansClubMessage(MsgMinType.MOB_USER_FANCLUB_PAGE_REQ) {
        var anchorId = Uint32(0)
        var userid = Uint32(0)
    }

    /**
     * AudienceFanclubInfoViewModel reads the event form of these maps by key. From clubInfo it
     * reads avatar, nickName, fansCount, clubName, rank, level, current and nextTarget. From
     * taskInfo it reads level, intimacy, nextIntimacy and medalValidity. From detailPageUrls it
     * reads detail and weekRank.
     */
    class PMpUserFanClubPageRsp : FansClubMessage(MsgMinType.MOB_USER_FANCLUB_PAGE_RSP) {
        var result = Uint32(0)
        var status = Uint32(0)
        var detailPageUrls: Map<String, String> = HashMap()
        var clubInfo: Map<String, String> = HashMap()
        var leaders: List<Map<String, String>> = ArrayList()
        var userInfo: Map<String, String> = HashMap()
        var taskInfo: Map<String, String> = HashMap()
        var tips = ""
        var moneybtn = ""
        var extend: Map<String, String> = HashMap()
    }

    class PMpFanClubAdminReq : FansClubMessage(MsgMinType.MOB_FANCLUB_ADMIN_REQ) {
        var anchorid = Uint32(0)
    }

    class PMpFanClubAdminRsp : FansClubMessage(MsgMinType.MOB_FANCLUB_ADMIN_RSP) {
        var result = Uint32(0)
        var name = ""
        var status = Uint32(0)
        var btntext = ""
        var tips = ""
        var extend: Map<String, String> = HashMap()
    }

    class PMpFanClubChangeNameReq : FansClubMessage(MsgMinType.MOB_FANCLUB_CHANGE_NAME_REQ) {
        var anchorUid = Uint32(0)
        var name = ""
    }

    class PMpFanClubChangeNameRsp : FansClubMessage(MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP) {
        var result = Uint32(0)
        var status = Uint32(0)
        var btntext = ""
        var tip = ""
        var extend: Map<String, String> = HashMap()
    }

    /**
     * extend is mutable so that the ChannelSource type can be put under the source key before the
     * request is sent.
     */
    class PMpOpenUpFanClubReq : FansClubMessage(MsgMinType.MOB_OPEN_UP_FANCLUB_REQ) {
        var anchorid = Uint32(0)
        var months = Uint32(0)
        var opt = Uint32(0)
        var extend: MutableMap<String, String> = HashMap()
    }

    /**
     * FansClubUserOpenEvent has these same fields, with expire widened to Long.
     */
    class PMpOpenUpFanClubRsp : FansClubMessage(MsgMinType.MOB_OPEN_UP_FANCLUB_RSP) {
        var result = Uint32(0)
        var retmsg = ""
        var status = Uint32(0)
        var expire = Uint32(0)
        var medal = ""
        var level = Uint32(0)
        var clubname = ""
        var url = ""
        var opt = Uint32(0)
        var extend: Map<String, String> = HashMap()
    }

    class PMpAnchorFanClubBasicReq : FansClubMessage(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_BASIC_REQ) {
        var uid = Uint32(0)
        var anchorid = Uint32(0)
    }

    /**
     * This reply reaches callers through the Flowable of onAnchorFanClubBasicReq rather than as a
     * bus event.
     */
    class PMpAnchorFanClubBasicRsp : FansClubMessage(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_BASIC_RSP) {
        var result = Uint32(0)
        var level = Uint32(0)
        var status = Uint32(0)
        var expire = Uint32(0)
    }

    /**
     * start and limit page through the member table; FansClubMemberViewModel sends limit 20 and
     * the start it is given.
     */
    class PMpAnchorFanClubInfoReq : FansClubMessage(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_REQ) {
        var anchorid = Uint32(0)
        var start = Uint32(0)
        var limit = Uint32(0)
    }

    /**
     * The fields match UnionAnchorFanClubInfoEvent except members, which the event keeps as Int.
     * FansClubMemberViewModel reads each records entry by the keys uid, nickName, avatar, level,
     * intimacy and rank.
     */
    class PMpAnchorFanClubInfoRsp : FansClubMessage(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP) {
        var result = Uint32(0)
        var retmsg = ""
        var nickName = ""
        var avatar = ""
        var ranking = Uint32(0)
        var topusers: List<Map<String, String>> = ArrayList()
        var finished = Uint32(0)
        var medal = ""
        var clubName = ""
        var records: List<Map<String, String>> = ArrayList()
        var end = Uint32(0)
        var members = Uint32(0)
        var urls: Map<String, String> = HashMap()
        var extend: Map<String, String> = HashMap()
    }

    class PMpQryFanClubRelatdReq : FansClubMessage(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ) {
        var anchorid = Uint32(0)
    }

    class PMpQryFanClubRelatdRsp : FansClubMessage(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP) {
        var result = Uint32(0)
        var retmsg = ""
        var status = Uint32(0)
        var extends: Map<String, String> = HashMap()
    }

    /**
     * start and limit page through the user's own medals; no anchor is named.
     */
    class PMpQryUserMedalsReq : FansClubMessage(MsgMinType.MOB_USER_QUERY_MEDALS_REQ) {
        var start = Uint32(0)
        var limit = Uint32(0)
    }

    class PMpQryUserMedalsRsp : FansClubMessage(MsgMinType.MOB_USER_QUERY_MEDALS_RSP) {
        var result = Uint32(0)
        var retmsg = ""
        var end = Uint32(0)
        var help = ""
        var medals: List<Map<String, String>> = ArrayList()
        var tips = ""
        var extends: Map<String, String> = HashMap()
    }

    /**
     * opt takes the values FansClubUserOptMedalEvent names: 1 to wear the anchor's medal, 0 to
     * take it off.
     */
    class PMpOptUserMedalsReq : FansClubMessage(MsgMinType.MOB_USER_QUERY_OPT_MEDALS_REQ) {
        var anchorId = Uint32(0)
        var opt = Uint32(0)
    }

    class PMpOptUserMedalsRsp : FansClubMessage(MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP) {
        var result = Uint32(0)
        var retmsg = ""
        var opt = Uint32(0)
        var extends: Map<String, String> = HashMap()
    }

    /**
     * A push naming the user whose level changed; FansClubUserLevelUpNotify carries the same
     * fields as Long and Int.
     */
    class PMobUserLevelUpNotify : FansClubMessage(MsgMinType.MOB_USER_LEVEL_UP_NOTIFY) {
        var uid = Uint32(0)
        var level = Uint32(0)
        var msg = ""
        var extend: Map<String, String> = HashMap()
    }

    class PMobUserOpenUpNotify : FansClubMessage(MsgMinType.MOB_USER_OPEN_UP_NOTIRY) {
        var msg = ""
        var extend: Map<String, String> = HashMap()
    }
}
