/*
 * Drives the fan club core against the in-memory FansClubServer and checks the events it posts,
 * the callbacks it makes and the toasts it shows. Each test seeds clubs and members through
 * HostTest helpers such as member and payForOpens. It then calls a core request or delivers a
 * pushed protocol message with deliver, and reads the resulting events through posted. Without
 * payForOpens the server refuses opens with 支付未完成. Requests that finish asynchronously are
 * followed by idle() before anything is checked.
 */
package com.yy.mobile.unionyyfansclub.core

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import com.unionyy.mobile.heytap.api.YY2OPConsumeLimitAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.fansclub.server.FansClubServer
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.unionyyfansclub.HostTest
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMobUserLevelUpNotify
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMobUserOpenUpNotify
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpQryFanClubRelatdRsp
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubAdminRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubChangeNameEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify
import com.yy.mobile.unionyyfansclub.event.FansClubUserMedalsEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class UnionFansClubCoreTest : HostTest() {
    /**
     * Renewal flags passed to renewCallback, in call order; the VIVO tests expect false for a
     * first open and true for a renewal, and the list stays empty when no callback fires.
     */
    private val answers = ArrayList<Boolean>()
    private val renewCallback: (Boolean) -> Unit = { answers.add(it) }

    /**
     * Registering null removes the consume-limit API from ApiBridge, so the limit set in
     * consumeLimitSendsNothing does not carry into later tests.
     */
    @After
    fun removeConsumeLimit() = ApiBridge.registerApi(YY2OPConsumeLimitAction::class.java, null)

    @Test
    fun pageShowsTheUsersMembershipAndTheClub() {
        FansClubServer.club(anchor).name = "星光团"
        // Two members with intimacy 250 and 50 make the club's current total 300 and fansCount 2.
        // USER's expiry is 60 seconds short of ten days, so the server's whole-day division of the
        // remaining time gives medalValidity 9, not 10. Level 3 gives nextIntimacy (3 + 1) × 100 =
        // 400.
        member(USER, 3, 250, 10 * DAY - 60)
        member(USER + 1, 1, 50, DAY)
        core.onMobUserFanclubPageReq(USER, anchor)

        val page = posted<UnionUserFanClubPageRspEvent>().single()
        assertEquals(Uint32(1), page.status)
        assertEquals("星光团", page.clubInfo["clubName"])
        assertEquals("2", page.clubInfo["fansCount"])
        assertEquals("300", page.clubInfo["current"])
        assertEquals(mapOf("level" to "3", "intimacy" to "250", "nextIntimacy" to "400", "medalValidity" to "9"), page.taskInfo)
    }

    @Test
    fun adminQueryAndRenameStoreTheNameAndRefuseAnEmptyOne() {
        core.onMobFanClubChangeNameReq(anchor, "守护团")
        // The blank name is refused with result 1 and leaves the club's name unchanged, so the
        // admin query that follows still reads 守护团.
        core.onMobFanClubChangeNameReq(anchor, "")
        core.onMobFanClubAdminReq(anchor)

        val renames = posted<FansClubChangeNameEvent>()
        assertEquals(listOf(0, 1), renames.map { it.result })
        assertEquals("团名不能为空", renames[1].tip)
        assertEquals("守护团", posted<FansClubAdminRspEvent>().single().name)
    }

    @Test
    fun vivoOpenCallsBackFalseForAFirstOpenAndTrueForARenewal() {
        payForOpens()
        // The first open adds USER as a new member and is answered as not a renewal. idle() lets
        // this VIVO request finish before the second one, which then finds the member and counts
        // as a renewal.
        core.onOpenUpFanClubReq(anchor, 1, 1, ChannelSource.VIVO, renewCallback)
        idle()
        core.onOpenUpFanClubReq(anchor, 1, 1, ChannelSource.VIVO, renewCallback)
        idle()

        assertEquals(listOf(false, true), answers)
        // VIVO opens report through the callback alone and post no open event.
        assertTrue(posted<FansClubUserOpenEvent>().isEmpty())
    }

    @Test
    fun unpaidVivoOpenShowsTheFailureToastAndCallsNothingBack() {
        core.onOpenUpFanClubReq(anchor, 1, 1, ChannelSource.VIVO, renewCallback)
        idle()

        // The toast puts 续费异常： ahead of the server's refusal message 支付未完成, and the refused open
        // adds no member.
        assertEquals("续费异常：支付未完成", ShadowToast.getTextOfLatestToast())
        assertTrue(answers.isEmpty())
        assertTrue(FansClubServer.club(anchor).members.isEmpty())
    }

    @Test
    fun otherSourceOpenPostsTheOpenEvent() {
        payForOpens()
        // This HEYTAP open posts its event at once, with no idle() and no callback. A new member
        // gets status 1 and level 1, and the source that the request carried comes back in extend.
        core.onOpenUpFanClubReq(anchor, 2, 1, ChannelSource.HEYTAP, renewCallback)

        val opened = posted<FansClubUserOpenEvent>().single()
        assertEquals(listOf(0, 1, 1), listOf(opened.result, opened.status, opened.level))
        assertEquals(mapOf("source" to "2"), opened.extend)
        assertEquals(FansClubServer.club(anchor).members.getValue(USER).expire, opened.expire)
        assertTrue(answers.isEmpty())
    }

    @Test
    fun openFromTheSheetIsRefusedUnpaidAndJoinsWhenPaid() {
        // Without payForOpens the server refuses with result 1; idle() lets this refusal finish
        // before payment is switched on for the second open.
        core.onOpenUpFanClubReq(anchor, 1, 1)
        idle()
        payForOpens()
        core.onOpenUpFanClubReq(anchor, 1, 1)

        val (unpaid, paid) = posted<FansClubUserOpenEvent>()
        assertEquals(1, unpaid.result)
        assertEquals("支付未完成", unpaid.retmsg)
        assertEquals(listOf(0, 1), listOf(paid.result, paid.status))
        assertEquals("真爱团", paid.clubname)
        // The server adds months × 30 days to its own now(); with 1 month, the expiry clears a
        // 29-day bound even after the clock has moved on.
        assertTrue(paid.expire > System.currentTimeMillis() / 1000 + 29 * DAY)
    }

    @Test
    fun consumeLimitSendsNothing() {
        payForOpens()
        // With isLimitConsume true, neither the sheet overload nor the VIVO one sends a request.
        // So there is no event, no callback and no member, even though payment would go through.
        ApiBridge.registerApi(YY2OPConsumeLimitAction::class.java, object : YY2OPConsumeLimitAction {
            override fun isLimitConsume() = true
        })
        core.onOpenUpFanClubReq(anchor, 1, 1)
        core.onOpenUpFanClubReq(anchor, 1, 1, ChannelSource.VIVO, renewCallback)

        assertTrue(posted<FansClubUserOpenEvent>().isEmpty())
        assertTrue(answers.isEmpty())
        assertTrue(FansClubServer.club(anchor).members.isEmpty())
    }

    @Test
    fun basicQueryGivesLevelStatusAndExpiry() {
        // An expiry a day in the past makes the server answer status 2 (expired) while keeping
        // level 4.
        member(USER, 4, 420, -DAY)
        // test() subscribes at once; idle() lets the reply arrive before values() is read.
        val basic = core.onAnchorFanClubBasicReq(USER, anchor).test()
        idle()

        val reply = basic.values().single()
        assertEquals(listOf(Uint32(4), Uint32(2)), listOf(reply.level, reply.status))
        assertEquals(FansClubServer.club(anchor).members.getValue(USER).expire, reply.expire.toLong())
    }

    @Test
    fun memberTableIsPagedByIntimacy() {
        member(USER, 2, 200, DAY)
        member(USER + 1, 5, 500, DAY)
        member(USER + 2, 1, 100, DAY)
        // By intimacy the order is USER + 1 (500), USER (200), USER + 2 (100). A page of one
        // starting at index 1 holds USER with rank start + i + 1 = 2, and end is 0 because 1 + 1 <
        // 3. The second call reaches the last member, so its end is 1. In both replies, members
        // and topusers cover the whole club.
        core.onAnchorFanClubInfoReq(anchor, 1, 1)
        core.onAnchorFanClubInfoReq(anchor, 2, 5)

        val (middle, last) = posted<UnionAnchorFanClubInfoEvent>()
        assertEquals(listOf("$USER"), middle.records.map { it["uid"] })
        assertEquals("2", middle.records[0]["rank"])
        assertEquals(listOf(Uint32(0), Uint32(1)), listOf(middle.end, last.end))
        assertEquals(3, middle.members)
        assertEquals(listOf("${USER + 1}", "$USER", "${USER + 2}"), middle.topusers.map { it["uid"] })
    }

    @Test
    fun openGuideShowsForNonMembersAndFailedQueriesPostNothing() {
        // USER is not a member, so the server answers status 1 with isShowTips 1 and the core
        // posts one guide event.
        core.onQueryFanClubRelatdReq(anchor)
        assertEquals(FanClubRelatRspEvent("", 1, anchor, 1), posted<FanClubRelatRspEvent>().single())

        // A delivered response with result 1 posts nothing, so the count stays at one.
        deliver(PMpQryFanClubRelatdRsp().apply { result = Uint32(1) })
        assertEquals(1, posted<FanClubRelatRspEvent>().size)
    }

    @Test
    fun medalsArePagedAndWornOnlyByMembers() {
        val me = 900000 + anchor
        LoginUtil.setUid(me)
        // The logged-in user belongs to two clubs. The server lists medals sorted by anchor id, so
        // a page of one from start 0 holds only anchor. end is 0 because 0 + 1 is short of the two
        // medals.
        member(me, 2, 10, DAY)
        member(me, 7, 10, DAY, anchorId = anchor + 100000)
        core.onPMpQryUserMedalsReq(0, 1)
        // Wearing succeeds at anchor (result 0) but fails at anchor + 200000, where the user is
        // not a member (result 1); the successful wear sets the member's wearing flag.
        core.onPMpOptUserMedalsReq(anchor, 1)
        core.onPMpOptUserMedalsReq(anchor + 200000, 1)

        val medals = posted<FansClubUserMedalsEvent>().single()
        assertEquals(listOf("$anchor"), medals.medals.map { it["anchorId"] })
        assertEquals(0, medals.end)
        assertEquals(listOf(0, 1), posted<FansClubUserOptMedalEvent>().map { it.result })
        assertTrue(FansClubServer.club(anchor).members.getValue(me).wearing)
    }

    @Test
    fun levelUpPushIsPosted() {
        // The pushed level-up becomes one event carrying uid, level and message, with an empty
        // extend.
        deliver(PMobUserLevelUpNotify().apply {
            uid = Uint32(USER)
            level = Uint32(6)
            msg = "升到6级"
        })
        assertEquals(FansClubUserLevelUpNotify(USER, 6, "升到6级", emptyMap()), posted<FansClubUserLevelUpNotify>().single())
    }

    @Test
    fun openUpPushAddsAColouredNoticeWithTheMedalAndLevelWhenGiven() {
        val chat = ICoreManagerBase.getChannelLinkCore().channelMessages
        // Message and nickname travel base64-encoded, while uid stays plain text.
        fun push(extra: Map<String, String>) = deliver(PMobUserOpenUpNotify().apply {
            msg = base64("开通了真爱团")
            extend = mapOf("uname" to base64("小明"), "uid" to "$USER") + extra
        })
        // The first push carries a medal level, club name and user level, which give the bracketed
        // medal and Lv prefix. The second has medal level 0 and a non-numeric user level, and is
        // checked only for its decoded nickname.
        push(mapOf("medalLevel" to "3", "fanClub" to "星光团", "userLevel" to "12", "isRed" to "true"))
        push(mapOf("medalLevel" to "0", "userLevel" to "x"))

        val (full, plain) = chat.takeLast(2)
        assertEquals("[星光团 3] Lv.12 小明 开通了真爱团", full.spannable.toString())
        assertEquals("小明", plain.formatNick)
        val spanned = full.spannable as Spanned
        // Exactly one colour span exists, and it starts where the message text starts: the total
        // length minus the message length.
        val span = spanned.getSpans(0, spanned.length, ForegroundColorSpan::class.java).single()
        assertEquals(spanned.length - "开通了真爱团".length, spanned.getSpanStart(span))
        assertEquals(USER, full.uid)
    }

    @Test
    fun memberBeansAreEqualByUid() {
        // Beans compare by uid only: a differing name and clubLevel still count as equal, while a
        // different uid does not.
        val a = FansClubMemberBean().apply { uid = 1; name = "a" }
        assertEquals(a, FansClubMemberBean().apply { uid = 1; clubLevel = 3 })
        assertNotEquals(a, FansClubMemberBean().apply { uid = 2 })
    }

    /**
     * NO_WRAP keeps a trailing line break out of the encoded text.
     */
    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
}
