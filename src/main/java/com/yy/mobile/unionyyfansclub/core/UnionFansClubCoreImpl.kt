/*
 * Sends fan-club requests for a live-stream anchor over the ent protocol channel and turns the
 * replies into RxBus events. Each request method fills a FansClubProtocol request, wrapping its
 * numbers in Uint32, and calls sendEntRequest. The basic-info query returns a Flowable of its
 * response; every other reply arrives later through onFansClubReceive. That handler keeps only the
 * fan-club max type and hands the message to onMsgMinTypeReceive, which picks a branch by min
 * type, copies the fields into an event class and posts it, or shows a notice. The open-up
 * overload that takes a channel source shares renewCallBackRef with the response branch, so a
 * reply whose source is VIVO reaches only the latest callback passed in.
 */
package com.yy.mobile.unionyyfansclub.core

import android.annotation.SuppressLint

import com.unionyy.mobile.heytap.api.YY2OPConsumeLimitAction
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.common.NotifyUtils
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.MsgMaxType
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMobUserLevelUpNotify
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol.PMobUserOpenUpNotify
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
import com.yy.mobile.unionyyfansclub.event.FanClubRelatRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubAdminRspEvent
import com.yy.mobile.unionyyfansclub.event.FansClubChangeNameEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserLevelUpNotify
import com.yy.mobile.unionyyfansclub.event.FansClubUserMedalsEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.unionyyfansclub.event.UnionAnchorFanClubInfoEvent
import com.yy.mobile.unionyyfansclub.event.UnionUserFanClubPageRspEvent
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * Registered with DartsRegister against IUnionFansclubCore, the interface whose request methods
 * this class overrides.
 */
@DartsRegister(dependent = IUnionFansclubCore::class)
class UnionFansClubCoreImpl : AbstractBaseCore(), IUnionFansclubCore {

    companion object {
        const val TAG = "UnionFansClubCoreImpl"
        /**
         * Success is compared with response result fields: a result of 0 counts as success in the
         * open-up and related-query branches.
         */
        const val Success = 0
        const val Failure = 1
    }

    /**
     * Holds the callback from the source-tagged onOpenUpFanClubReq weakly, so the caller must keep
     * its own strong reference until the reply arrives; otherwise the reply is dropped with a log
     * line. Each call overwrites it and this class never clears it, so only the most recent
     * callback can be invoked.
     */
    var renewCallBackRef: WeakReference<(isRenew: Boolean) -> Unit>? = null

    private var mUnionFansClubCoreImplSniperEventBinder: EventBinder? = null

    /**
     * Registers the fan-club protocol types first, then binds bus events, so onFansClubReceive
     * gets ent messages as soon as the core is built.
     */
    init {
        FansClubProtocol.registerProtocols()
        onEventBind()
    }


    /**
     * 用户粉丝团主页抓取
     */
    override fun onMobUserFanclubPageReq(userId: Long, anchorId: Long) {
        // The reply arrives as MOB_USER_FANCLUB_PAGE_RSP and is posted as
        // UnionUserFanClubPageRspEvent.
        val mobUserFanClubPageReq = PMpUserFanClubPageReq()
        mobUserFanClubPageReq.anchorId = Uint32(anchorId)
        mobUserFanClubPageReq.userid = Uint32(userId)
        sendEntRequest(mobUserFanClubPageReq)
        MLog.info(TAG, mobUserFanClubPageReq.toString())
    }

    /**
     * 管理查询
     */
    override fun onMobFanClubAdminReq(anchorId: Long) {
        // The reply arrives as MOB_FANCLUB_ADMIN_RSP and is posted as FansClubAdminRspEvent.
        val mobFanClubAdminReq = PMpFanClubAdminReq()
        mobFanClubAdminReq.anchorid = Uint32(anchorId)
        sendEntRequest(mobFanClubAdminReq)
        MLog.info(TAG, mobFanClubAdminReq.toString())
    }

    /**
     * 粉丝团名称修改
     */
    override fun onMobFanClubChangeNameReq(anchorId: Long, name: String) {
        // The reply arrives as MOB_FANCLUB_CHANGE_NAME_RSP and is posted as
        // FansClubChangeNameEvent.
        val mobFanClubChangeNameReq = PMpFanClubChangeNameReq()
        mobFanClubChangeNameReq.anchorUid = Uint32(anchorId)
        mobFanClubChangeNameReq.name = name
        sendEntRequest(mobFanClubChangeNameReq)
        MLog.info(TAG, mobFanClubChangeNameReq.toString())
    }


    /**
     * 带渠道来源的开通请求，结果通过续费回调返回
     */
    @SuppressLint("CheckResult")
    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int, source: ChannelSource, callback: (isRenew: Boolean) -> Unit) {
        // This is stored before any early return, so a request blocked by the consume limit still
        // replaces the previous callback, and that callback will never fire.
        renewCallBackRef = WeakReference(callback)
        val mobOpenUpFanClubReq = PMpOpenUpFanClubReq()
        mobOpenUpFanClubReq.anchorid = Uint32(anchorId)
        // The Int arguments are widened with toLong before being wrapped in Uint32.
        mobOpenUpFanClubReq.months = Uint32(months.toLong())
        mobOpenUpFanClubReq.opt = Uint32(opt.toLong())
        // The extend anchorId is the current top mic id from the channel link core, not the
        // anchorId argument; the argument goes in the anchorid field.
        mobOpenUpFanClubReq.extend["anchorId"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()
        // The response branch parses extend source and compares it with ChannelSource.VIVO.type to
        // decide whether the reply goes to the callback.
        mobOpenUpFanClubReq.extend["source"] = source.type.toString()

        // When consumption is limited, the request is dropped without any callback. When no
        // YY2OPConsumeLimitAction is available, the request still goes out after an error log.
        val consumeLimitAction = ApiBridge.getApi(YY2OPConsumeLimitAction::class.java)
        if (consumeLimitAction != null) {
            if (consumeLimitAction.isLimitConsume) {
                return
            }
        } else {
            MLog.error(TAG, "The interface YY2OPConsumeLimitAction has not been implemented.")
        }
        // The union token is fetched on the io scheduler, and the request is completed and sent on
        // the main thread. The third-party uid and token become empty strings when the token or
        // its fields are null. The error consumer is empty, so a failed fetch sends nothing and
        // leaves the callback uncalled.
        LoginUtil.getUnionToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribe({
            mobOpenUpFanClubReq.extend["thirdUid"] = it?.openId ?: ""
            mobOpenUpFanClubReq.extend["thirdToken"] = it?.accessToken ?: ""
            MLog.info(TAG, mobOpenUpFanClubReq.toString())
            sendEntRequest(mobOpenUpFanClubReq)
        }, {
        })
    }

    /**
     * 粉丝团主页开通请求
     */

    @SuppressLint("CheckResult")
    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int) {
        // This builds the same request as the overload above but sets no source in extend and
        // stores no callback, so its reply normally takes the FansClubUserOpenEvent path.
        val mobOpenUpFanClubReq = PMpOpenUpFanClubReq()
        mobOpenUpFanClubReq.anchorid = Uint32(anchorId)
        mobOpenUpFanClubReq.months = Uint32(months.toLong())
        mobOpenUpFanClubReq.opt = Uint32(opt.toLong())
        mobOpenUpFanClubReq.extend["anchorId"] = ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()

        val consumeLimitAction = ApiBridge.getApi(YY2OPConsumeLimitAction::class.java)
        if (consumeLimitAction != null) {
            if (consumeLimitAction.isLimitConsume) {
                return
            }
        } else {
            MLog.error(TAG, "The interface YY2OPConsumeLimitAction has not been implemented.")
        }
        //本地调试时使用固定的联盟账号信息
        if (CommonPref.instance().getBoolean("isLocalDemoPro", false)) {
            mobOpenUpFanClubReq.extend["thirdUid"] = "2076092834"
            mobOpenUpFanClubReq.extend["thirdToken"] = "THIRD_TOKEN_PLACEHOLDER"
            MLog.info(TAG, mobOpenUpFanClubReq.toString())
            sendEntRequest(mobOpenUpFanClubReq)
        } else {
            // Otherwise the token is fetched as in the overload above, and a failed fetch sends
            // nothing.
            LoginUtil.getUnionToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable().subscribe({
                mobOpenUpFanClubReq.extend["thirdUid"] = it?.openId ?: ""
                mobOpenUpFanClubReq.extend["thirdToken"] = it?.accessToken ?: ""
                MLog.info(TAG, mobOpenUpFanClubReq.toString())
                sendEntRequest(mobOpenUpFanClubReq)
            }, {
            })
        }
    }

    /**
     * 查询用户在粉丝团等级，vip状态，过期时间
     */
    override fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<PMpAnchorFanClubBasicRsp> {

        // Unlike the other requests, this one returns the typed response stream from
        // sendEntRequest, so the caller receives PMpAnchorFanClubBasicRsp directly.
        // onMsgMinTypeReceive has no branch posting an event for it.
        val mPMpAnchorFanClubBasicReq = PMpAnchorFanClubBasicReq()
        mPMpAnchorFanClubBasicReq.uid = Uint32(userUid)
        mPMpAnchorFanClubBasicReq.anchorid = Uint32(anchorId)
        MLog.info(TAG, mPMpAnchorFanClubBasicReq.toString())
        return sendEntRequest(PMpAnchorFanClubBasicRsp::class.java, mPMpAnchorFanClubBasicReq)
    }


    /**
     * 查询粉丝等级表
     */
    override fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int) {
        // start and limit page through the level table; the reply's end and finished fields are
        // copied into UnionAnchorFanClubInfoEvent for the caller to check.
        val mobAnchorFanClubInfoReq = PMpAnchorFanClubInfoReq()
        mobAnchorFanClubInfoReq.anchorid = Uint32(anchorId)
        mobAnchorFanClubInfoReq.start = Uint32(start.toLong())
        mobAnchorFanClubInfoReq.limit = Uint32(limit.toLong())
        sendEntRequest(mobAnchorFanClubInfoReq)
        MLog.info(TAG, mobAnchorFanClubInfoReq.toString())
    }

    /**
     * 查询是否显示粉丝团开通相关提示
     */
    override fun onQueryFanClubRelatdReq(anchorId: Long) {
        // The reply posts FanClubRelatRspEvent only when its result equals Success.
        val mobQryFanClubRelatedReq = PMpQryFanClubRelatdReq()
        mobQryFanClubRelatedReq.anchorid = Uint32(anchorId)
        sendEntRequest(mobQryFanClubRelatedReq)
        MLog.info(TAG, mobQryFanClubRelatedReq.toString())
    }

    /**
     * 我的勋章界面
     */
    override fun onPMpQryUserMedalsReq(start: Int, limit: Int) {
        // start and limit page through the user's medals; the reply is posted as
        // FansClubUserMedalsEvent with its end flag narrowed to Int.
        val qryUserMedalsReq = PMpQryUserMedalsReq()
        qryUserMedalsReq.start = Uint32(start.toLong())
        qryUserMedalsReq.limit = Uint32(limit.toLong())
        sendEntRequest(qryUserMedalsReq)
        MLog.info(TAG, qryUserMedalsReq.toString())
    }

    /**
     * 佩戴勋章
     */
    override fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int) {
        // opt selects the medal operation; the reply's opt is copied into
        // FansClubUserOptMedalEvent so listeners can tell which operation finished.
        val optUserMedalsReq = PMpOptUserMedalsReq()
        optUserMedalsReq.anchorId = Uint32(anchorId)
        optUserMedalsReq.opt = Uint32(opt.toLong())
        sendEntRequest(optUserMedalsReq)

        MLog.info(TAG, optUserMedalsReq.toString())
    }


    /**
     * Receives ent protocol messages from the bus. The cast throws if the carried protocol is not
     * an IEntProtocol, and only the fan-club max type is passed on.
     */
    @BusEvent
    fun onFansClubReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol as IEntProtocol
        if (protocol.maxType == MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB)
            onMsgMinTypeReceive(protocol)

    }

    /**
     * A min type that matches no branch falls through the when and is ignored.
     */
    private fun onMsgMinTypeReceive(msgMinType: IEntProtocol) {
        // Each branch casts by the min type, so a min type must always arrive as its matching
        // response class, or the cast throws. After the first cast in a branch, Kotlin smart-casts
        // msgMinType, so the later reads need no cast.
        when (msgMinType.minType) {
            // uid is widened to Long and level narrowed to Int before posting; msg and extend pass
            // through unchanged.
            MsgMinType.MOB_USER_LEVEL_UP_NOTIFY -> {
                MLog.info(TAG, (msgMinType as PMobUserLevelUpNotify).toString())
                val fansClubUserLevelUpNotify = FansClubUserLevelUpNotify(
                    uid = msgMinType.uid.toLong(),
                    level = msgMinType.level.toInt(),
                    msg = msgMinType.msg,
                    extend = msgMinType.extend
                )
                RxBus.getDefault().post(fansClubUserLevelUpNotify)
            }
            // Every field is copied as is, including result and status, so consumers must check
            // result themselves.
            MsgMinType.MOB_USER_FANCLUB_PAGE_RSP -> {
                MLog.info(TAG, (msgMinType as PMpUserFanClubPageRsp).toString())
                val unionUserFanClubPageRspEvent = UnionUserFanClubPageRspEvent()
                unionUserFanClubPageRspEvent.result = msgMinType.result
                unionUserFanClubPageRspEvent.status = msgMinType.status
                unionUserFanClubPageRspEvent.detailPageUrls = msgMinType.detailPageUrls
                unionUserFanClubPageRspEvent.clubInfo = msgMinType.clubInfo
                unionUserFanClubPageRspEvent.leaders = msgMinType.leaders
                unionUserFanClubPageRspEvent.userInfo = msgMinType.userInfo
                unionUserFanClubPageRspEvent.taskInfo = msgMinType.taskInfo
                unionUserFanClubPageRspEvent.tips = msgMinType.tips
                unionUserFanClubPageRspEvent.moneybtn = msgMinType.moneybtn
                unionUserFanClubPageRspEvent.extend = msgMinType.extend
                RxBus.getDefault().post(unionUserFanClubPageRspEvent)
            }
            //直播管理
            MsgMinType.MOB_FANCLUB_ADMIN_RSP -> {
                // Result and status are narrowed to Int; the event is posted whatever the result.
                MLog.info(TAG, (msgMinType as PMpFanClubAdminRsp).toString())
                val fansClubAdminRspEvent = FansClubAdminRspEvent(
                    result = msgMinType.result.toInt(),
                    name = msgMinType.name,
                    status = msgMinType.status.toInt(),
                    btntext = msgMinType.btntext,
                    tips = msgMinType.tips,
                    extend = msgMinType.extend)
                RxBus.getDefault().post(fansClubAdminRspEvent)
            }
            //改名
            MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP -> {
                // This is posted on both success and failure; listeners read result and status to
                // tell them apart.
                MLog.info(TAG, (msgMinType as PMpFanClubChangeNameRsp).toString())
                val fansClubChangeNameEvent = FansClubChangeNameEvent(
                    result = msgMinType.result.toInt(),
                    status = msgMinType.status.toInt(),
                    btntext = msgMinType.btntext,
                    tip = msgMinType.tip,
                    extend = msgMinType.extend)
                RxBus.getDefault().post(fansClubChangeNameEvent)
            }
            //开通粉丝团
            MsgMinType.MOB_OPEN_UP_FANCLUB_RSP -> {
                // This cast smart-casts msgMinType for every read below. Moving or removing it
                // breaks those reads.
                MLog.info(TAG, (msgMinType as PMpOpenUpFanClubRsp).toString())
                // Only a reply whose extend source parses to ChannelSource.VIVO.type goes to
                // renewCallBackRef. The return at the end of this block means such a reply never
                // posts FansClubUserOpenEvent.
                if (StringUtils.safeParseInt(msgMinType.extend["source"]) == ChannelSource.VIVO.type) {
                    // A result of Success (0) leads to the callback; any other result shows a
                    // toast with retmsg and calls nothing.
                    when (msgMinType.result.toInt()) {
                      Success -> {
                          // The reference is null if no source-tagged request was made in this
                          // core. The referent is null if the caller dropped the lambda and it was
                          // collected.
                          if (renewCallBackRef == null) {
                              MLog.info(TAG, "renewCallBackRef is null")
                              return
                          }
                          if (renewCallBackRef?.get() == null) {
                              MLog.info(TAG, "renewCallBackRef?.get() is null")
                              return
                          }
                          renewCallBackRef?.get()?.let { callback ->
                              when (msgMinType.status.toInt()) {
                                  0 -> callback.invoke(true)
                                  1 -> callback.invoke(false)
                              }
                          }
                      }

                    else -> SingleToastUtil.showToast("续费异常：" + msgMinType.retmsg)
                    }
                    // This returns from onMsgMinTypeReceive as a whole, not just the inner when.
                    return
                }
                // The positional arguments must follow FansClubUserOpenEvent's constructor order.
                // Uint32 fields are narrowed to Int, except expire, which is read as Long.
                val fansClubUserOpenEvent = FansClubUserOpenEvent(
                    msgMinType.result.toInt(),
                    msgMinType.retmsg,
                    msgMinType.status.toInt(),
                    msgMinType.expire.toLong(),
                    msgMinType.medal,
                    msgMinType.level.toInt(),
                    msgMinType.clubname,
                    msgMinType.url,
                    msgMinType.opt.toInt(),
                    msgMinType.extend
                )
                RxBus.getDefault().post(fansClubUserOpenEvent)
            }

            //开通粉丝团查询所有粉丝
            MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP -> {
                MLog.info(TAG, (msgMinType as PMpAnchorFanClubInfoRsp).toString())
                val unionAnchorFanClubInfoEvent = UnionAnchorFanClubInfoEvent()
                unionAnchorFanClubInfoEvent.nickName = msgMinType.nickName
                unionAnchorFanClubInfoEvent.avatar = msgMinType.avatar
                unionAnchorFanClubInfoEvent.ranking = msgMinType.ranking
                unionAnchorFanClubInfoEvent.topusers = msgMinType.topusers
                unionAnchorFanClubInfoEvent.finished = msgMinType.finished
                unionAnchorFanClubInfoEvent.medal = msgMinType.medal
                unionAnchorFanClubInfoEvent.clubName = msgMinType.clubName
                unionAnchorFanClubInfoEvent.records = msgMinType.records
                unionAnchorFanClubInfoEvent.result = msgMinType.result
                unionAnchorFanClubInfoEvent.end = msgMinType.end
                unionAnchorFanClubInfoEvent.retmsg = msgMinType.retmsg
                unionAnchorFanClubInfoEvent.extend = msgMinType.extend
                // members is the only field converted here; the rest, including result and end,
                // pass through unchanged.
                unionAnchorFanClubInfoEvent.members = msgMinType.members.toInt()
                unionAnchorFanClubInfoEvent.urls = msgMinType.urls
                RxBus.getDefault().post(unionAnchorFanClubInfoEvent)
            }
            //查询是否显示粉丝团开通引导
            MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP -> {
                MLog.info(TAG, (msgMinType as PMpQryFanClubRelatdRsp).toString())
                // A non-success result posts nothing, so listeners get no event at all for that
                // reply.
                if (msgMinType.result.toInt() == Success) {
                    // anchorId and isShowTips are read as strings from the extends map and parsed
                    // with StringUtils; status becomes the enable flag.
                    val fanClubRelatedRspEvent = FanClubRelatRspEvent(
                        retmsg = msgMinType.retmsg,
                        enable = msgMinType.status.toInt(),
                        anchorId = StringUtils.safeParseLong(msgMinType.extends["anchorId"]),
                        showTips = StringUtils.safeParseInt(msgMinType.extends["isShowTips"])
                    )
                    RxBus.getDefault().post(fanClubRelatedRspEvent)
                }
            }

            MsgMinType.MOB_USER_QUERY_MEDALS_RSP -> {
                MLog.info(TAG, (msgMinType as PMpQryUserMedalsRsp).toString())
                // The response's extends map is what fills the event's extend field.
                val fansClubUserMedalsEvent = FansClubUserMedalsEvent(
                    result = msgMinType.result.toInt(),
                    retmsg = msgMinType.retmsg,
                    end = msgMinType.end.toInt(),
                    help = msgMinType.help,
                    medals = msgMinType.medals,
                    tips = msgMinType.tips,
                    extend = msgMinType.extends
                )
                RxBus.getDefault().post(fansClubUserMedalsEvent)
            }

            MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP -> {
                MLog.info(TAG, (msgMinType as PMpOptUserMedalsRsp).toString())
                // Both result and opt are narrowed to Int; the event is posted whatever the
                // result.
                val fansClubUserOptMedalEvent = FansClubUserOptMedalEvent(
                    result = msgMinType.result.toInt(),
                    retmsg = msgMinType.retmsg,
                    opt = msgMinType.opt.toInt(),
                    extend = msgMinType.extends
                )

                RxBus.getDefault().post(fansClubUserOptMedalEvent)
            }

            MsgMinType.MOB_USER_OPEN_UP_NOTIRY -> {
                // The open-up notice posts no bus event; NotifyUtils receives msg and extend
                // directly.
                MLog.info(TAG, (msgMinType as PMobUserOpenUpNotify).toString())
                NotifyUtils.onUserOpenUpNotice(msgMinType.msg, msgMinType.extend)
            }
        }
    }

    /**
     * The init block calls this, and repeated calls reuse the binder created here.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mUnionFansClubCoreImplSniperEventBinder == null) {
            mUnionFansClubCoreImplSniperEventBinder = `UnionFansClubCoreImpl$$EventBinder`()
        }
        mUnionFansClubCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // This unbinds through the same binder; if no binder was ever created, the safe call does
        // nothing.
        mUnionFansClubCoreImplSniperEventBinder?.unBindEvent()
    }
}
