/*
 * Shows the fan club bottom sheet in a Robolectric FragmentActivity and checks what it renders
 * from the in-memory server's page. It covers non-members, members with and without a lit medal,
 * and expired members, plus the description link and the open button. Each test seeds members
 * through HostTest's member helper, opens the sheet with show, and reads views by id. The expired
 * case also delivers its own page response once the sheet is up.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.support.v4.app.FragmentActivity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.HostTest
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.common.VVFansMedalView
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpUserFanClubPageRsp
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FansClubMainComponentTest : HostTest() {
    /**
     * Built up to the resumed state so the sheet can be shown at once; JUnit builds a fresh
     * instance, and so a fresh activity, for each test.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(status: Int): FansClubMainComponent {
        FansClubMainComponent.newInstance(status).show(activity.supportFragmentManager, "sheet")
        // idle() runs the pending fragment transaction so that findFragmentByTag finds the sheet.
        idle()
        return activity.supportFragmentManager.findFragmentByTag("sheet") as FansClubMainComponent
    }

    private fun FansClubMainComponent.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()

    private fun FansClubMainComponent.shown(id: Int) = view!!.findViewById<View>(id).isShown

    private fun sheetOpen() = activity.supportFragmentManager.findFragmentByTag("sheet") != null

    @Test
    fun nonMemberSheetIsFilledFromTheServersPage() {
        // One member with intimacy 50000 gives team level 1 + 50000 / 1000 = 51, next level 52 and
        // target 51 × 1000 = 51000. With this single member, fansCount is 1 and the club ranks
        // first.
        member(USER + 1, 9, 50000, DAY)
        val sheet = show(0)

        assertEquals(listOf("真爱团", "1", "1", "开通真爱团"),
            listOf(R.id.fansclubTeamNameTv, R.id.fansclubTeamNumTv, R.id.anchorRankTv, R.id.openFansclubBtn).map { sheet.text(it) })
        assertEquals(listOf("Lv.51", "Lv.52", "50000/51000"), listOf(R.id.currentLvTv, R.id.nextLvTv, R.id.fansclubLvExpTv).map { sheet.text(it) })
        assertTrue(sheet.shown(R.id.fansclubContainerIsNotFansclub))
        assertTrue(!sheet.shown(R.id.fansclubUserExpiredContainer) && !sheet.shown(R.id.fansclubContainerIsFansclub))
    }

    @Test
    fun descriptionIconOpensTheDetailPageAndClosesTheSheet() {
        // The click loads the detail URL the server built from its web host and the anchor, titles
        // the page, and dismisses the sheet.
        show(0).view!!.findViewById<View>(R.id.mFansClubDescIv).performClick()
        idle()

        val web = activity.supportFragmentManager.findFragmentByTag("FansclubWebComponent") as FansclubWebComponent
        assertEquals("http://localhost/fansclub/detail?anchorId=$anchor",
            shadowOf(web.view!!.findViewById<WebView>(R.id.fansclubWebView)).lastLoadedUrl)
        assertEquals("真爱团说明", web.view!!.findViewById<TextView>(R.id.webTitleTv).text)
        assertTrue(!sheetOpen())
    }

    @Test
    fun openButtonNeedsANetworkThenSendsTheOpenAndCloses() {
        val sheet = show(0)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // With no active network the click only shows a toast: the sheet stays open and nothing is
        // sent.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        sheet.view!!.findViewById<View>(R.id.openFansclubBtn).performClick()
        idle()
        assertEquals("无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast())
        assertTrue(sheetOpen() && posted<FansClubUserOpenEvent>().isEmpty())

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Waits past FansClubMainComponent.ClickDuration so the second click does not fall within
        // that interval of the first.
        Thread.sleep(FansClubMainComponent.ClickDuration + 300)
        sheet.view!!.findViewById<View>(R.id.openFansclubBtn).performClick()
        // No payForOpens was called, so the server refuses with 支付未完成, yet the sheet still closes
        // after sending.
        assertEquals("支付未完成", posted<FansClubUserOpenEvent>().single().retmsg)
        assertTrue(!sheetOpen())
    }

    @Test
    fun memberMedalIsGrayWithATaskTipUntilItHasValidDays() {
        // Half a day left floors to medalValidity 0, which leaves the medal gray with the task
        // tip. Level 4 gives nextIntimacy 500, so 150/500 fills the bar to 30.
        member(USER, 4, 150, DAY / 2)
        val unlit = show(1)
        assertEquals("完成任意任务即可点亮", unlit.text(R.id.userActivtTipTv))
        assertEquals(0xFF9B9B9B.toInt(), (unlit.view!!.findViewById<VVFansMedalView>(R.id.userFansMedal).background as ColorDrawable).color)
        assertEquals(listOf("Lv.4", "Lv.5", "150/500", "真爱团 Lv.4"),
            listOf(R.id.userCurrentLvTv, R.id.userNextLvTv, R.id.userFansclubLvExpTv, R.id.userFansMedal).map { unlit.text(it) })
        assertEquals(30, unlit.view!!.findViewById<ProgressBar>(R.id.userFansclubLvProgressBar).progress)
        assertTrue(!unlit.shown(R.id.fansclubContainerIsNotFansclub))
        unlit.dismiss()

        // Five days left gives medalValidity 5, which lights the medal orange and clears the tip.
        member(USER, 4, 150, 5 * DAY)
        // Opened as a non-member, the sheet turns to the member part when the page says member.
        val lit = show(0)
        assertTrue(lit.shown(R.id.fansclubUserExpiredContainer) && lit.shown(R.id.fansclubContainerIsFansclub))
        assertEquals("", lit.text(R.id.userActivtTipTv))
        assertEquals(0xFFFF7A00.toInt(), (lit.view!!.findViewById<VVFansMedalView>(R.id.userFansMedal).background as ColorDrawable).color)
    }

    @Test
    fun expiredMemberIsToldToRenewWithoutTheOpenButton() {
        member(USER, 2, 80, -DAY)
        val sheet = show(2)
        // The sheet shows this delivered page with status 2: the renew tip, an expiry toast, and
        // the expired part without the open button or the member part.
        deliver(PMpUserFanClubPageRsp().apply {
            status = Uint32(2)
            clubInfo = mapOf("avatar" to "", "nickName" to "主播")
            taskInfo = mapOf("level" to "2", "medalValidity" to "3")
        })

        assertEquals("你的勋章已过期，续费即可点亮", sheet.text(R.id.userActivtTipTv))
        assertEquals("您的粉丝团勋章已过期", ShadowToast.getTextOfLatestToast())
        assertTrue(!sheet.shown(R.id.openFansclubBtn) && !sheet.shown(R.id.fansclubContainerIsFansclub))
        assertTrue(sheet.shown(R.id.fansclubUserExpiredContainer))
    }

    @Test
    fun clubWithoutMembersIsNotRanked() {
        // The server leaves clubs without members out of its ranking, so the rank is -1 from
        // indexOfFirst plus 1 = 0, shown as 未上榜.
        assertEquals("未上榜", show(0).text(R.id.anchorRankTv))
    }
}
