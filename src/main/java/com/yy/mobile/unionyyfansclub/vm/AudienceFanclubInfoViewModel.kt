/*
 * Listens on RxBus from construction until onCleared and turns every UnionUserFanClubPageRspEvent
 * into a FansClubBean set on mAudienceFanclubInfoLiveData. toBean reads the club and task maps by
 * key and parses numbers with StringUtils.safeParseInt. It also works out the next level and the
 * progress percent.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.util.StringUtils

/**
 * Turns each fan club page that reaches the bus while the sheet lives into a FansClubBean.
 */
class AudienceFanclubInfoViewModel : ViewModel() {

    val mAudienceFanclubInfoLiveData = MutableLiveData<FansClubBean?>()

    /**
     * Each page replaces the previous bean, whichever anchor the page is for.
     */
    private val pageSubscription = RxBus.getDefault().register(UnionUserFanClubPageRspEvent::class.java)
        .subscribe { mAudienceFanclubInfoLiveData.value = toBean(it) }

    private fun toBean(page: UnionUserFanClubPageRspEvent): FansClubBean {
        val club = page.clubInfo
        val task = page.taskInfo
        return FansClubBean().apply {
            status = page.status.toInt()
            clubInfo = FansClubInfo().apply {
                avatar = club["avatar"]
                nickName = club["nickName"]
                fansCount = StringUtils.safeParseInt(club["fansCount"])
                mClubName = club["clubName"]
                clubRank = club["rank"]
            }
            fanTask = FansTask().apply {
                mCurrentIntimacyLevel = StringUtils.safeParseInt(task["level"])
                // No next level is read from the page; it is taken as the current level plus one,
                // e.g. 4 gives 5.
                mNextIntimacyLevel = mCurrentIntimacyLevel + 1
                mCurrentIntimacy = StringUtils.safeParseInt(task["intimacy"]).toFloat()
                mNextLevelIntimacy = StringUtils.safeParseInt(task["nextIntimacy"]).toFloat()
                // The percent of the way to the next level, e.g. intimacy 30 of 120 gives 25. A
                // target of 0 or less gives 0 instead of the Infinity or NaN that float division
                // would produce.
                mPercent = if (mNextLevelIntimacy > 0) mCurrentIntimacy * 100 / mNextLevelIntimacy else 0f
                mMedalValidity = StringUtils.safeParseInt(task["medalValidity"])
                mCopy = page.tips
            }
            detailUrl = page.detailPageUrls["detail"]
            weekRankUrl = page.detailPageUrls["weekRank"]
            teamLevel = StringUtils.safeParseInt(club["level"])
            teamCurrent = StringUtils.safeParseInt(club["current"])
            teamNextTarget = StringUtils.safeParseInt(club["nextTarget"])
            // moneybtn becomes the label of the button that opens the club.
            notOpenBtnTxt = page.moneybtn
        }
    }

    override fun onCleared() {
        pageSubscription.dispose()
    }
}
