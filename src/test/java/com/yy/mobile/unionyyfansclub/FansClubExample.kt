/*
 * Shows the fan club sheet under Robolectric and prints each visible text and progress bar in it.
 * It sets the host's context, user and anchor on the mic, then shows FansClubMainComponent in a
 * fresh activity. It idles the main looper so queued work has run, then walks the view tree.
 */
package com.yy.mobile.unionyyfansclub

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yymobile.core.ICoreManagerBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: does the host's part (its state, an activity, the sheet) and prints what the fan club
 * sheet shows once the fan club server stand-in has answered. Run: mvn test -Dtest=FansClubExample
 */
@RunWith(RobolectricTestRunner::class)
class FansClubExample {

    @Test
    fun showFansClubSheet() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.setUid(10001)
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 20001

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = FansClubMainComponent.newInstance(0)
        sheet.show(activity.supportFragmentManager, "FansClubMainComponent")
        // Runs the main-thread work queued by show and by the replies before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        println("Fan club sheet:")
        printViews(sheet.view!!)
    }

    private fun printViews(view: View) {
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for NO_ID, so views without an id print an empty name.
        val name = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        // TextView is matched first, so buttons print their text; ProgressBar prints its progress
        // over its max.
        when (view) {
            is TextView -> println("  $name: ${view.text}")
            is ProgressBar -> println("  $name: ${view.progress}/${view.max}")
            is ViewGroup -> (0 until view.childCount).forEach { printViews(view.getChildAt(it)) }
        }
    }
}
