/*
 * Sends member table requests through the host's fan club core and listens on RxBus for every
 * UnionAnchorFanClubInfoEvent. Each event's records become FansClubMemberBean rows on liveData. A
 * request and its reply are not linked here: any table event that arrives while the view model
 * lives replaces the whole list.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * Asks for an anchor's member table and turns each page that comes back into member rows.
 */
class FansClubMemberViewModel : ViewModel() {

    companion object {
        const val TAG = "FansClubMemberViewModel"
        /**
         * Sent as the request's limit, so members are asked for 20 at a time.
         */
        const val PAGE_SIZE = 20

        fun get(fragment: Fragment): FansClubMemberViewModel =
            ViewModelProviders.of(fragment).get(FansClubMemberViewModel::class.java)
    }

    val liveData = MutableLiveData<List<FansClubMemberBean>>()

    private val tableSubscription = RxBus.getDefault().register(UnionAnchorFanClubInfoEvent::class.java)
        .subscribe { table ->
            liveData.value = table.records.map { record ->
                FansClubMemberBean().apply {
                    uid = StringUtils.safeParseLong(record["uid"])
                    name = record["nickName"] ?: ""
                    iconUrl = record["avatar"] ?: ""
                    clubLevel = StringUtils.safeParseInt(record["level"])
                    /**
                     * Every row takes the club name from the table, not from its own record.
                     */
                    clubName = table.clubName
                    intimacy = StringUtils.safeParseInt(record["intimacy"])
                    rank = StringUtils.safeParseInt(record["rank"])
                }
            }
        }

    fun sendReq(userUid: Long, anchorId: Long, start: Int) {
        MLog.info(TAG, "sendReq userUid=$userUid anchorId=$anchorId start=$start")
        // userUid only reaches the log; the request carries anchorId, start and PAGE_SIZE. The !!
        // throws if the host has no IUnionFansclubCore.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java)!!.onAnchorFanClubInfoReq(anchorId, start, PAGE_SIZE)
    }

    override fun onCleared() {
        tableSubscription.dispose()
    }
}
