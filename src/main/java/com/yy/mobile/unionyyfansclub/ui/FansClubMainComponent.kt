/*
 * Shows a fan club panel as a dialog fragment pinned to the bottom of the screen. An initial
 * status picks which containers are visible, then a page request goes out through
 * IUnionFansclubCore, and the view model's LiveData delivers a FansClubBean. Each emission
 * replaces the cached bean, club info and task info and runs refreshUI. refreshUI re-lays out the
 * containers when the bean's status differs, then fills in team level, rank and progress, and for
 * statuses 1 and 2 the user's medal and intimacy. Click streams for the description icon, the
 * weekly rank row and, in status 0, the open button share one CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.common.MedalState
import com.yy.mobile.unionyyfansclub.common.VVFansMedalView
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.vm.AudienceFanclubInfoViewModel
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FansClubMainComponent : BasePopupComponent() {


    /**
     * Picks the layout in setUIByStatus and the branches in initListener and refreshUI;
     * newInstance sets it before showing, and refreshUI later replaces it with the bean's status,
     * or 0 when the bean is null.
     */
    private var status = 0

    /**
     * Null until the first LiveData emission, so the description and rank clicks do nothing before
     * data arrives.
     */
    private var mFansClubBean: FansClubBean? = null

    /**
     * When null, refreshUI stops after the status check and leaves every text and progress bar
     * unchanged.
     */
    private var mClubInfo: FansClubInfo? = null

    /**
     * When null, setUserInfo formats its level and intimacy texts from null values and sets the
     * user progress to 1.
     */
    private var mTaskInfo: FansTask? = null


    /**
     * setUserInfo compares mMedalValidity with this; a match forces the gray medal and the task
     * tip, whatever state refreshUI passed in.
     */
    var MEDAL_VALIDITY_OUT = 0
        private set

    val TASK_NO_FINISH = 1

    val TASK_FNNISH = 2

    var TASK_NOOPEN = 0
        private set

    /**
     * Holds every click subscription made in initListener, so one clear in onDestroyView releases
     * them all.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * ViewModelProviders.of(this) scopes it to this fragment, so it survives a recreated view of
     * the same fragment instance.
     */
    private var mViewModel: AudienceFanclubInfoViewModel? = null

    companion object {
        const val TAG = "FansClubMainComponent"

        const val ClickDuration = 600L

        /**
         * The status set here only decides the first layout and which listeners initListener
         * attaches; server data can change it later.
         */
        fun newInstance(status: Int): FansClubMainComponent {
            val fragment = FansClubMainComponent()
            fragment.status = status
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the frame and uses a full-screen, no-title theme, so onCreateDialog alone
        // decides the window's size and position.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setWindowAnimations(R.style.DialogAnimation)
            setBackgroundDrawableResource(R.color.transparent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                navigationBarColor = context.resources.getColor(R.color.transparent)
            }
            // Dims the activity behind at 0.55, pins the panel to the bottom, and sizes it to full
            // width and content height.
            setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            setDimAmount(0.55f)
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_fansclub_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs first so the containers match the initial status and the observer is
        // registered before the request goes out; initListener reads the same status.
        init()
        queryData()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, keeps the container usable, so a recreated view can add new click
        // subscriptions to it.
        compositeDisposable.clear()
    }

    /**
     * Returns nothing; the panel fills in only when the LiveData observed in init emits.
     */
    private fun queryData() {
        (ICoreManagerBase.getCore<IUnionFansclubCore>(IUnionFansclubCore::class.java))!!.onMobUserFanclubPageReq(
            LoginUtil.getUid(),
            ICoreManagerBase.getChannelLinkCore().currentTopMicId
        )
    }

    private fun init() {
        setUIByStatus()
        mViewModel = ViewModelProviders.of(this).get(AudienceFanclubInfoViewModel::class.java)

        // Observing with viewLifecycleOwner removes the observer with the view, so a recreated
        // view does not get a second observer.
        mViewModel?.mAudienceFanclubInfoLiveData?.observe(viewLifecycleOwner, Observer<FansClubBean?> {
            mFansClubBean = it
            mClubInfo = it?.clubInfo
            mTaskInfo = it?.fanTask
            refreshUI()
        })
    }

    private fun setUIByStatus() {

        // Every container is shown first, so a later status brings back what an earlier one hid.
        // Status 0 then hides the member and expired containers. Status 1 hides the non-member
        // container. Any other status hides the member container and the open button, and shows
        // the expiry toast.
        listOf(R.id.fansclubContainerIsFansclub, R.id.fansclubUserExpiredContainer, R.id.fansclubContainerIsNotFansclub,
            R.id.openFansclubBtn).forEach { view!!.findViewById<View>(it).visibility = View.VISIBLE }
        when (status) {
            0 -> {
                view!!.findViewById<ConstraintLayout>(R.id.fansclubContainerIsFansclub).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
                view!!.findViewById<ConstraintLayout>(R.id.fansclubUserExpiredContainer).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }
            1 -> {
                view!!.findViewById<ConstraintLayout>(R.id.fansclubContainerIsNotFansclub).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }
            else -> {
                view!!.findViewById<ConstraintLayout>(R.id.fansclubContainerIsFansclub).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
                view!!.findViewById<TextView>(R.id.openFansclubBtn).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
                SingleToastUtil.showToast("您的粉丝团勋章已过期")
            }
        }
    }

    private fun initListener() {
        compositeDisposable.add(view!!.findViewById<ImageView>(R.id.mFansClubDescIv).clicks(true, ClickDuration
        ).subscribe(Consumer {
            // With a null bean or URL, the click does nothing and the panel stays open.
            mFansClubBean?.detailUrl?.let { url ->
                FansclubWebComponent.newInstance(url, "真爱团说明", true, false)
                    .show(fragmentManager, "FansclubWebComponent")
                // The web component is shown on this fragment's manager before the panel dismisses
                // itself, so the two replace each other.
                dismissAllowingStateLoss()
            }
        }, Consumer {
            MLog.info(TAG, it.toString())
        }))

        compositeDisposable.add(view!!.findViewById<LinearLayout>(R.id.anchorRankLy).clicks(true, ClickDuration
        ).subscribe(Consumer {
            mFansClubBean?.weekRankUrl?.let { url ->
                FansclubWebComponent.newInstance(url, "真爱团周榜", true, true)
                    .show(fragmentManager, "FansclubWebComponent")
                dismissAllowingStateLoss()
            }

        }, Consumer {
            MLog.info(TAG, it.toString())
        }))

        // The open-button handler is attached only when status is 0 at view creation; a status
        // changed later by refreshUI neither adds nor removes it.
        when (status) {
            0 -> {
                compositeDisposable.add(view!!.findViewById<TextView>(R.id.openFansclubBtn)
                    .clicks(true, ClickDuration
                    ).subscribe(Consumer {
                        // Without a network, a toast is shown and the panel stays open, so the
                        // user can retry.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            ToastCompat.makeText(context!!, "无网络连接，请检查网络设置", Toast.LENGTH_SHORT).show()
                        } else {
                            ((ICoreManagerBase.getCore<IUnionFansclubCore>(
                                IUnionFansclubCore::class.java
                            )))!!.onOpenUpFanClubReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId, 1, 1)
                            // Dismisses right after sending the open request, without waiting for
                            // any reply.
                            dismissAllowingStateLoss()
                        }

                    }, Consumer {
                        MLog.info(TAG, it.toString())
                    }))
            }
        }
    }

    private fun setAnchorInfo(avator: String, name: String) {
        // Only the avatar is loaded; an empty URL leaves the current image, and the name argument
        // is not read here.
        if (!TextUtils.isEmpty(avator)) {
            Glide.with(context!!.applicationContext).load(avator).placeholder(R.drawable.default_portrait)
                .circleCrop().into(view!!.findViewById<CircleCompatImageView>(R.id.fansclubAvatorIv))
        }
    }

    private fun refreshUI() {
        // Skips all updates once the host activity is gone or finishing, so a late emission does
        // not touch a dying UI.
        if (activity != null && !activity!!.isFinishing) {
            // Example: a panel created with status 0 whose bean reports 1 sets status to 1 and
            // re-runs setUIByStatus; a null bean sets status to 0.
            if (mFansClubBean == null || status != mFansClubBean!!.status) {
                status = mFansClubBean?.status ?: 0
                setUIByStatus()
            }
            mClubInfo?.apply {
                // Both fields must be non-null here, or !! throws.
                setAnchorInfo(avatar!!, nickName!!)

                view!!.findViewById<TextView>(R.id.fansclubTeamNumTv).text = String.format("%d", fansCount)
                view!!.findViewById<TextView>(R.id.fansclubTeamNameTv).text = mClubInfo?.mClubName

                // A clubRank that does not parse to a number above 0 shows the fixed not-ranked
                // label instead.
                if (StringUtils.safeParseInt(clubRank) > 0) {
                    view!!.findViewById<TextView>(R.id.anchorRankTv).text = clubRank.toString()
                } else {
                    view!!.findViewById<TextView>(R.id.anchorRankTv).text = "未上榜"
                }

                // A null teamLevel makes %d print null, and nextLvTv shows null for the following
                // level too.
                view!!.findViewById<TextView>(R.id.currentLvTv).text =
                    String.format("Lv.%d", mFansClubBean?.teamLevel)

                view!!.findViewById<TextView>(R.id.nextLvTv).text =
                    String.format("Lv.%d", mFansClubBean?.teamLevel?.plus(1))
                //set lv&&exp
                view!!.findViewById<TextView>(R.id.fansclubLvExpTv).apply {
                    text = String.format("%d/%d", mFansClubBean?.teamCurrent, mFansClubBean?.teamNextTarget)
                }

                //set progressBar
                val percent = (mFansClubBean?.teamCurrent ?: 1) * 1.0f / (mFansClubBean?.teamNextTarget ?: 1) * 1.0f * 100
                // Example: teamCurrent 30 and teamNextTarget 120 give 30/120*100 = 25. The
                // fraction is a float, so 2 of 3 gives 66.66, which toInt cuts to 66. When both
                // are null, the fallback 1/1 gives 100.
                view!!.findViewById<ProgressBar>(R.id.fansclubLvProgressBar).progress = percent.toInt()

                // Any status other than 0, 1 or 2 updates only the shared team fields above.
                when (status) {
                    0 -> {
                        view!!.findViewById<TextView>(R.id.openFansclubBtn).text =
                            mFansClubBean?.notOpenBtnTxt

                    }

                    1 -> {
                        setUserInfo(MedalState.normal)

                    }
                    2 -> {
                        setUserInfo(MedalState.gray)
                    }
                }
            }

        }
    }


    /**
     * Fills the member-only user section. The medal, progress background and tip depend on the
     * medal validity first, then on the state that refreshUI passes.
     */
    private fun setUserInfo(state: MedalState) {
        view!!.findViewById<TextView>(R.id.userCurrentLvTv).text =
            String.format("Lv.%d", mTaskInfo?.mCurrentIntimacyLevel)
        view!!.findViewById<TextView>(R.id.userNextLvTv).text =
            String.format("Lv.%d", mTaskInfo?.mNextIntimacyLevel)
        // Falls back to 1 when mTaskInfo or mPercent is null.
        view!!.findViewById<ProgressBar>(R.id.userFansclubLvProgressBar).progress =
            mTaskInfo?.mPercent?.toInt() ?: 1
        // intimacy values are floats, shown as whole numbers
        view!!.findViewById<TextView>(R.id.userFansclubLvExpTv).text =
            String.format("%d/%d", mTaskInfo?.mCurrentIntimacy?.toInt(), mTaskInfo?.mNextLevelIntimacy?.toInt())


        // This check wins over state: even a status-1 member gets the gray medal and the task tip
        // when mMedalValidity equals MEDAL_VALIDITY_OUT.
        if (mTaskInfo != null && mTaskInfo!!.mMedalValidity == MEDAL_VALIDITY_OUT) {
            view!!.findViewById<ProgressBar>(R.id.userFansclubLvProgressBar)
                .setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_lv_pgb))

            view!!.findViewById<TextView>(R.id.userActivtTipTv).apply {
                text = "完成任意任务即可点亮"
            }
            view!!.findViewById<TextView>(R.id.userActivtTipTv).apply {
                setTextColor(Color.parseColor("#FFFC4545"))
            }


            // Level falls back to 1 and the club name falls back to a fixed label when the task or
            // club info is null.
            view!!.findViewById<VVFansMedalView>(R.id.userFansMedal).setMedalInfo(
                0,
                mTaskInfo?.mCurrentIntimacyLevel ?: 1,
                mClubInfo?.mClubName ?: "真爱团",
                MedalState.gray
            )
        } else {
            view!!.findViewById<VVFansMedalView>(R.id.userFansMedal).setMedalInfo(
                0,
                mTaskInfo?.mCurrentIntimacyLevel ?: 1, mClubInfo?.mClubName ?: "真爱团", state
            )

            // Uses the same progress background and tip color as the validity branch above, but a
            // renewal tip text.
            if (state == MedalState.gray) {
                view!!.findViewById<ProgressBar>(R.id.userFansclubLvProgressBar)
                    .setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_lv_pgb))

                view!!.findViewById<TextView>(R.id.userActivtTipTv).apply {
                    text = "你的勋章已过期，续费即可点亮"
                }

                view!!.findViewById<TextView>(R.id.userActivtTipTv).apply {
                    setTextColor(Color.parseColor("#FFFC4545"))
                }
            } else {
                // The tip text is not set here, so it keeps whatever an earlier refresh or the
                // layout put there; only its color changes.
                view!!.findViewById<ProgressBar>(R.id.userFansclubLvProgressBar)
                    .setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_intiamcy_pgb))

                view!!.findViewById<TextView>(R.id.userActivtTipTv).apply {
                    setTextColor(Color.parseColor("#9B9B9B"))
                }
            }
        }
    }
}
