/*
 * Tests the member list, the member adapter's level backgrounds and the open and renew dialogs
 * against FansClubServer. Each test gets a fresh anchor from HostTest, so a club has members only
 * when the test adds them with member. Views are read after idle so that posted replies have been
 * applied.
 */
package com.yy.mobile.unionyyfansclub.common

import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.unionyyfansclub.HostTest
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class FansClubMemberComponentTest : HostTest() {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun showList(): View {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FansClubMemberComponent()).commitNow()
        idle()
        return activity.findViewById(android.R.id.content)
    }

    private fun View.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.memberRecyclerView)
        // RecyclerView adds row views only during layout, so the list is measured and laid out at
        // a fixed 1080 by 1920 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.badge() = findViewById<View>(R.id.clubTitleImage).let {
        // Gives the drawable resource of a visible badge, or 0 when the badge is hidden.
        if (it.visibility == View.VISIBLE) shadowOf((it as ImageView).drawable).createdFromResId else 0
    }

    private fun drag(view: View, fromY: Float, toY: Float) {
        val time = SystemClock.uptimeMillis()
        // Down, move and up at one timestamp and x = 100 make a single vertical drag from fromY to
        // toY.
        listOf(MotionEvent.ACTION_DOWN to fromY, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY).forEach { (action, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        }
    }

    @Test
    fun listShowsTheServersMembersByIntimacyAndADragDownRefreshes() {
        // Members USER to USER+3 get levels 5 to 8 and intimacy 300, 900, 100 and 500, each
        // expiring in a day. Sorted by intimacy, highest first, that gives USER+1, USER+3, USER,
        // USER+2.
        listOf(300, 900, 100, 500).forEachIndexed { i, intimacy -> member(USER + i, 5 + i, intimacy, DAY) }
        val list = showList()

        val rows = list.rows()
        assertEquals(listOf("用户${USER + 1}", "用户${USER + 3}", "用户$USER", "用户${USER + 2}"), rows.map { it.text(R.id.memberName) })
        assertEquals(listOf("900亲密度", "6", "真爱团"), listOf(R.id.clubIntimacy, R.id.clubLevel, R.id.clubName).map { rows[0].text(it) })
        // Badges follow row order: commander for the first row, deputy commander for the next two,
        // none for the fourth.
        assertEquals(listOf(R.drawable.commander, R.drawable.deputy_commander, R.drawable.deputy_commander, 0), rows.map { it.badge() })

        val log = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is swapped out to capture the line printed on an avatar click. It is
        // restored in finally, even if the click throws.
        System.setOut(PrintStream(log))
        try {
            rows[0].findViewById<View>(R.id.memberIcon).performClick()
        } finally {
            System.setOut(stdout)
        }
        assertEquals("你点击了头像", ShadowToast.getTextOfLatestToast())
        assertTrue(log.toString().contains("showPersonalInfoCard uid=${USER + 1} "))

        val refresh = list.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout)
        // A 500-pixel drag down starts the refresh. The refreshed rows are checked only by name,
        // and the empty view must show exactly when no rows remain.
        drag(refresh, 100f, 600f)
        val refreshed = list.rows().map { it.text(R.id.memberName) }
        assertTrue(refreshed.all { it == "示例用户" })
        assertEquals(refreshed.isEmpty(), list.findViewById<View>(R.id.nonePeopleView).visibility == View.VISIBLE)
        assertTrue(!refresh.isRefreshing)
    }

    @Test
    fun clubWithoutMembersShowsTheEmptyState() {
        // No member is added, so the fresh anchor's club is empty.
        val list = showList()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.nonePeopleView).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.memberRecyclerView).visibility)
    }

    @Test
    fun levelBandsPickTheBackground() {
        val adapter = FansClubMemberAdpater(activity)
        // Levels 0 and 41 fall outside every band and get the gray background. Levels 5, 6 and 40
        // pick the 1-5, 6-10 and 21-40 backgrounds.
        adapter.freshAdapter(listOf(0, 5, 6, 40, 41).map { FansClubMemberBean().apply { clubLevel = it } })
        val parent = FrameLayout(activity)
        val backgrounds = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            // A new holder is bound for each position, so no state carries over between binds.
            adapter.onBindViewHolder(holder, position)
            shadowOf(holder.mClubLayout.background).createdFromResId
        }
        // indexOf finds a fresh bean at index 2, so two default FansClubMemberBean instances
        // compare equal.
        assertEquals(2, listOf(null, "x", FansClubMemberBean()).indexOf(FansClubMemberBean()))
        assertEquals(listOf(R.drawable.rs_vv_fanslevel_gray, R.drawable.rs_vv_fanslevel_1_5, R.drawable.rs_vv_fanslevel_6_10,
            R.drawable.rs_vv_fanslevel_21_40, R.drawable.rs_vv_fanslevel_gray), backgrounds)
    }

    @Test
    fun renewDialogConfirmPostsTheEventAndOpenDialogHasNoCancel() {
        OpenAndRenewDialog.newInstance(OpenAndRenewDialog.isRenewDialog, "", 7, "星光团").show(activity.supportFragmentManager, "renew")
        idle()
        val renew = activity.supportFragmentManager.findFragmentByTag("renew")!!.view!!
        // The medal text has the same name Lv.level form as VVFansMedalView, e.g. level 7 gives
        // 星光团 Lv.7.
        assertEquals(listOf("续费提醒", "星光团 Lv.7"), listOf(renew.text(R.id.titleTv), renew.text(R.id.userFansMedal)))
        renew.findViewById<View>(R.id.comfireBtn).performClick()
        // Confirming the renew dialog posts one event with isRenew true and an empty extend, and
        // then dismisses the dialog.
        assertEquals(listOf(FansClubOpenDialogEvent(true, emptyMap())), posted<FansClubOpenDialogEvent>())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("renew") == null)

        OpenAndRenewDialog.newInstance(OpenAndRenewDialog.isOpenDialog, "", 1, "星光团").show(activity.supportFragmentManager, "open")
        idle()
        val open = activity.supportFragmentManager.findFragmentByTag("open")!!.view!!
        assertEquals(listOf("开通成功", "知道了"), listOf(open.text(R.id.titleTv), open.text(R.id.comfireBtn)))
        assertEquals(View.GONE, open.findViewById<View>(R.id.cancelBtn).visibility)
        open.findViewById<View>(R.id.comfireBtn).performClick()
        // events holds everything posted since the test began, so a count still at 1 shows that
        // confirming the open dialog posted nothing.
        assertEquals(1, posted<FansClubOpenDialogEvent>().size)
    }
}
