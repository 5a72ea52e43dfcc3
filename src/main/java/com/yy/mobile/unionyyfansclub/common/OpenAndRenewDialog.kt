/*
 * A bottom-anchored popup that either confirms a fan-club opening or reminds the user to renew,
 * with a fan medal shown in both modes. newInstance stores the mode and medal data in the fragment
 * arguments, and onCreate copies them into fields. onCreateDialog sizes and positions the window
 * without dimming what lies behind it. onViewCreated sets the texts for the mode, wires both
 * buttons and fills the medal view. In renew mode the confirm button posts a
 * FansClubOpenDialogEvent on RxBus before dismissing; in open mode it only dismisses, and the
 * cancel button is hidden.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil

class OpenAndRenewDialog: BasePopupComponent() {
    /**
     * Defaults to the renew layout. newInstance puts the type and medal fields in the arguments,
     * and onCreate reads them back, so a dialog recreated by the system keeps them.
     */
    private var dialogType: Int = isRenewDialog
    private var expireTime: String = ""
    private var level = 0
    private var medalName = ""
    companion object {
        const val TAG = "OpenAndRenewDialog"
        /**
         * Mode codes stored under "dialogType" and compared in onViewCreated and in the confirm
         * click handler.
         */
        const val isOpenDialog = 1
        const val isRenewDialog = 2
        @JvmStatic
        fun newInstance(type: Int, expireTime: String, level: Int, medalName: String): OpenAndRenewDialog {
            return OpenAndRenewDialog().apply {
                arguments = Bundle().apply {
                    putInt("dialogType", type)
                    putString("expireTime", expireTime)
                    putInt("level", level)
                    putString("medalName", medalName)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing "dialogType" key falls back to renew mode, and a missing "level" gives 0.
            dialogType = getInt("dialogType", isRenewDialog)
            expireTime = getString("expireTime") ?: ""
            level = getInt("level")
            medalName = getString("medalName") ?: ""
        }
        // The style is set here, before onCreateDialog builds the dialog, because it only takes
        // effect on a dialog not yet created; passing theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.run {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.DialogAnimation)
            // The width is a fixed fraction of the screen width from ScreenUtil, and the height
            // follows the content.
            window.setLayout(
                ScreenUtil.getInstance().percentWidth(0.9111111f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val params = attributes
            // With BOTTOM gravity, y is measured up from the bottom edge, so the dialog sits 58dp
            // above the bottom of the screen.
            params.y = (ResolutionUtils.convertDpToPixel(58f, BasicConfig.getInstance().appContext)).toInt() // 设置弹窗y轴偏移
            attributes = params
            // Clearing FLAG_DIM_BEHIND leaves the content behind the popup undimmed.
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
        return dialog
    }

    private var mRootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_fansclub_renew_dialog, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any other dialogType leaves the layout's own texts and buttons unchanged.
        when (dialogType) {
            isOpenDialog -> {
                getView()!!.findViewById<TextView>(R.id.titleTv).text = "开通成功"
                getView()!!.findViewById<TextView>(R.id.comfireBtn).text = "知道了"
                getView()!!.findViewById<TextView>(R.id.cancelBtn).run {
                    if (this.visibility != View.GONE) {
                        this.visibility = View.GONE
                    }
                }
            }
            isRenewDialog -> {
                getView()!!.findViewById<TextView>(R.id.titleTv).text = "续费提醒"
            }
        }
        getView()!!.findViewById<TextView>(R.id.comfireBtn).run {
            this.setOnClickListener { view1 ->
                when (dialogType) {
                    isRenewDialog -> {
                        FansClubOpenDialogEvent(
                            true,
                            mutableMapOf<String, Any>()
                        ).let {
                            RxBus.getDefault().post(it)
                        }
                    }
                }
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once
                // the host's state has been saved.
                dismissAllowingStateLoss()
            }
        }

        getView()!!.findViewById<TextView>(R.id.cancelBtn).run {
            this.setOnClickListener { view1 ->
                dismissAllowingStateLoss()
            }
        }

        // The medal view gets the level and medal name from the arguments with the normal state,
        // in both modes.
        getView()!!.findViewById<VVFansMedalView>(R.id.userFansMedal).let {
            it.setMedalInfo(
                0,
                level,
                medalName,
                MedalState.normal
            )
        }
    }
}
