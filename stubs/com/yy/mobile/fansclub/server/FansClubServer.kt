/*
 * Replies are computed at once on the caller's thread from clubs kept in one process-wide map, so
 * state set by one test stays for later tests in the same process unless they use another anchor;
 * a request type that is not handled gives null instead of any reply.
 */
package com.yy.mobile.fansclub.server

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpAnchorFanClubBasicReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpAnchorFanClubBasicRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpAnchorFanClubInfoReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpAnchorFanClubInfoRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpFanClubAdminReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpFanClubAdminRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpFanClubChangeNameReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpFanClubChangeNameRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpOpenUpFanClubReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpOpenUpFanClubRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpOptUserMedalsReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpOptUserMedalsRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpQryFanClubRelatdReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpQryFanClubRelatdRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpQryUserMedalsReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpQryUserMedalsRsp
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpUserFanClubPageReq
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpUserFanClubPageRsp
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * Stand-in for the remote fan club service: an in-memory server that answers the plug-in's
 * requests from its own state, clubs per anchor and their members. The sender is
 * LoginUtil.getUid(). Its web pages are on the host that the system property fansclub.web.host
 * names, by default http://localhost.
 */
object FansClubServer {
    const val DAY = 24 * 60 * 60L

    class Member(val uid: Long, var level: Int, var intimacy: Int, var expire: Long, var wearing: Boolean = false)

    class Club(var name: String = "真爱团") {
        val members = LinkedHashMap<Long, Member>()

        fun totalIntimacy() = members.values.sumOf { it.intimacy }

        fun byIntimacy() = members.values.sortedByDescending { it.intimacy }
    }

    /** Takes the money for an open or a renewal. */
    interface Billing {
        fun pay(uid: Long, anchorId: Long, months: Int): Boolean
    }

    /** The billing stand-in: nothing is ever paid. */
    var billing: Billing = object : Billing {
        override fun pay(uid: Long, anchorId: Long, months: Int) = false
    }

    private val clubs = HashMap<Long, Club>()

    @Synchronized
    fun club(anchorId: Long): Club = clubs.getOrPut(anchorId) { Club() }

    private val webHost get() = System.getProperty("fansclub.web.host", "http://localhost")

    /**
     * Times come from the device's clock in whole seconds, not from a server's clock.
     */
    private fun now() = System.currentTimeMillis() / 1000

    /**
     * No network lies between the request and its reply, so there is no delay, timeout or lost
     * answer.
     */
    @Synchronized
    fun answer(request: IEntProtocol): IEntProtocol? {
        val sender = LoginUtil.getUid()
        return when (request) {
            is PMpUserFanClubPageReq -> page(request.userid.toLong(), request.anchorId.toLong())
            is PMpFanClubAdminReq -> PMpFanClubAdminRsp().apply {
                val club = club(request.anchorid.toLong())
                name = club.name
                status = Uint32(if (club.members.isEmpty()) 0 else 1)
                btntext = "修改团名"
            }
            is PMpFanClubChangeNameReq -> rename(request.anchorUid.toLong(), request.name)
            is PMpOpenUpFanClubReq -> open(sender, request)
            is PMpAnchorFanClubBasicReq -> PMpAnchorFanClubBasicRsp().apply {
                val member = club(request.anchorid.toLong()).members[request.uid.toLong()]
                level = Uint32((member?.level ?: 0).toLong())
                status = Uint32(status(member).toLong())
                expire = Uint32(member?.expire ?: 0)
            }
            is PMpAnchorFanClubInfoReq -> memberTable(request)
            is PMpQryFanClubRelatdReq -> PMpQryFanClubRelatdRsp().apply {
                val notMember = status(club(request.anchorid.toLong()).members[sender]) != 1
                status = Uint32(if (notMember) 1 else 0)
                extends = mapOf("anchorId" to request.anchorid.toString(), "isShowTips" to if (notMember) "1" else "0")
            }
            is PMpQryUserMedalsReq -> medals(sender, request.start.toInt(), request.limit.toInt())
            is PMpOptUserMedalsReq -> wear(sender, request.anchorId.toLong(), request.opt.toInt())
            else -> null
        }
    }

    /** 0 not a member, 1 a member, 2 expired. */
    private fun status(member: Member?) = when {
        member == null -> 0
        member.expire > now() -> 1
        else -> 2
    }

    /** Place on the week rank by the clubs' total intimacy; 0 for a club with no members. */
    private fun rank(anchorId: Long): Int {
        val ranked = clubs.filterValues { it.members.isNotEmpty() }.entries
            .sortedByDescending { it.value.totalIntimacy() }
        return ranked.indexOfFirst { it.key == anchorId } + 1
    }

    /**
     * Anchor and user nicknames and avatars are built from the uid instead of being read from a
     * profile.
     */
    private fun anchorNick(anchorId: Long) = "主播$anchorId"

    private fun avatar(uid: Long) = "$webHost/avatar/$uid.jpg"

    private fun urls(anchorId: Long) = mapOf(
        "detail" to "$webHost/fansclub/detail?anchorId=$anchorId",
        "weekRank" to "$webHost/fansclub/weekrank?anchorId=$anchorId"
    )

    private fun page(uid: Long, anchorId: Long) = PMpUserFanClubPageRsp().apply {
        val club = club(anchorId)
        val member = club.members[uid]
        val userStatus = status(member)
        val total = club.totalIntimacy()
        val teamLevel = 1 + total / 1000
        status = Uint32(userStatus.toLong())
        detailPageUrls = urls(anchorId)
        clubInfo = mapOf(
            "nickName" to anchorNick(anchorId), "avatar" to avatar(anchorId), "clubName" to club.name,
            "fansCount" to club.members.size.toString(), "rank" to rank(anchorId).toString(),
            "level" to teamLevel.toString(), "current" to total.toString(), "nextTarget" to (teamLevel * 1000).toString()
        )
        leaders = club.byIntimacy().take(3).map { memberRecord(it) }
        userInfo = mapOf("uid" to uid.toString(), "status" to userStatus.toString())
        taskInfo = mapOf(
            "level" to (member?.level ?: 0).toString(),
            "intimacy" to (member?.intimacy ?: 0).toString(),
            "nextIntimacy" to (((member?.level ?: 0) + 1) * 100).toString(),
            "medalValidity" to (if (member == null) 0 else maxOf(0, (member.expire - now()) / DAY)).toString()
        )
        tips = if (userStatus == 1) "" else "加入${club.name}，点亮专属勋章"
        moneybtn = if (userStatus == 0) "开通${club.name}" else "续费${club.name}"
        extend = mapOf("anchorId" to anchorId.toString())
    }

    private fun memberRecord(member: Member) = mapOf(
        "uid" to member.uid.toString(), "nickName" to "用户${member.uid}", "avatar" to avatar(member.uid),
        "level" to member.level.toString(), "intimacy" to member.intimacy.toString()
    )

    private fun rename(anchorId: Long, newName: String) = PMpFanClubChangeNameRsp().apply {
        if (newName.isBlank()) {
            result = Uint32(1)
            tip = "团名不能为空"
        } else {
            club(anchorId).name = newName
            status = Uint32(1)
            tip = "团名已改为$newName"
        }
        btntext = "修改团名"
    }

    private fun open(uid: Long, request: PMpOpenUpFanClubReq) = PMpOpenUpFanClubRsp().apply {
        val anchorId = request.anchorid.toLong()
        val club = club(anchorId)
        val months = request.months.toInt()
        opt = request.opt
        extend = request.extend["source"]?.let { mapOf("source" to it) } ?: emptyMap()
        if (!billing.pay(uid, anchorId, months)) {
            result = Uint32(1)
            retmsg = "支付未完成"
            return@apply
        }
        val member = club.members[uid]
        val renewal = member != null
        val joined = member ?: Member(uid, 1, 0, now()).also { club.members[uid] = it }
        joined.expire = maxOf(joined.expire, now()) + months * 30 * DAY
        status = Uint32(if (renewal) 0 else 1)
        expire = Uint32(joined.expire)
        level = Uint32(joined.level.toLong())
        medal = club.name
        clubname = club.name
        url = urls(anchorId).getValue("detail")
    }

    private fun memberTable(request: PMpAnchorFanClubInfoReq) = PMpAnchorFanClubInfoRsp().apply {
        val anchorId = request.anchorid.toLong()
        val club = club(anchorId)
        val sorted = club.byIntimacy()
        val start = request.start.toInt()
        val page = sorted.drop(start).take(request.limit.toInt())
        nickName = anchorNick(anchorId)
        avatar = avatar(anchorId)
        ranking = Uint32(rank(anchorId).toLong())
        topusers = sorted.take(3).map { memberRecord(it) }
        records = page.mapIndexed { i, member -> memberRecord(member) + ("rank" to (start + i + 1).toString()) }
        finished = Uint32((start + page.size).toLong())
        end = Uint32(if (start + page.size >= sorted.size) 1 else 0)
        medal = club.name
        clubName = club.name
        members = Uint32(sorted.size.toLong())
        urls = urls(anchorId)
        extend = mapOf("anchorId" to anchorId.toString())
    }

    private fun medals(uid: Long, start: Int, limit: Int) = PMpQryUserMedalsRsp().apply {
        val all = clubs.entries.filter { it.value.members.containsKey(uid) }.sortedBy { it.key }.map { (anchorId, club) ->
            val member = club.members.getValue(uid)
            mapOf(
                "anchorId" to anchorId.toString(), "medal" to club.name, "level" to member.level.toString(),
                "status" to status(member).toString(), "wear" to if (member.wearing) "1" else "0"
            )
        }
        medals = all.drop(start).take(limit)
        end = Uint32(if (start + limit >= all.size) 1 else 0)
        help = "$webHost/fansclub/medal/help"
        tips = if (all.isEmpty()) "你还没有粉丝团勋章" else ""
    }

    private fun wear(uid: Long, anchorId: Long, wearOpt: Int) = PMpOptUserMedalsRsp().apply {
        opt = Uint32(wearOpt.toLong())
        extends = mapOf("anchorId" to anchorId.toString())
        val member = clubs[anchorId]?.members?.get(uid)
        if (member == null) {
            result = Uint32(1)
            retmsg = "你还不是该粉丝团成员"
            return@apply
        }
        if (wearOpt == 1) {
            clubs.values.forEach { club -> club.members[uid]?.wearing = false }
        }
        member.wearing = wearOpt == 1
    }
}
