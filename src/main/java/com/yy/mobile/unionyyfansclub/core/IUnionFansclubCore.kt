package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMpAnchorFanClubBasicRsp
import io.reactivex.Flowable

/**
 * The fan club core that the host hands out through ICoreManagerBase.getCore. Replies come back as
 * the events in the event package, except the basic query's Flowable.
 */
interface IUnionFansclubCore {
    fun onMobUserFanclubPageReq(userId: Long, anchorId: Long)

    fun onMobFanClubAdminReq(anchorId: Long)

    fun onMobFanClubChangeNameReq(anchorId: Long, name: String)

    fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int, source: ChannelSource, callback: (isRenew: Boolean) -> Unit)

    fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int)

    fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<PMpAnchorFanClubBasicRsp>

    fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int)

    fun onQueryFanClubRelatdReq(anchorId: Long)

    fun onPMpQryUserMedalsReq(start: Int, limit: Int)

    fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int)
}
