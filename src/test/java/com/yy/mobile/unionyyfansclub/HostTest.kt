package com.yy.mobile.unionyyfansclub

import android.os.Looper
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.fansclub.server.FansClubServer
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.protos.IEntProtocol
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part in a test: its state (a fresh anchor on the mic, the logged-in user), the
 * events the plug-in posts on RxBus, and members put straight into the server stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
abstract class HostTest {
    companion object {
        const val USER = 10001L
        const val DAY = FansClubServer.DAY
        private var lastAnchor = 20000L
    }

    val anchor = ++lastAnchor
    val events = ArrayList<Any>()
    private val unpaid = FansClubServer.billing
    private val listening = RxBus.getDefault().register(Any::class.java).subscribe { events.add(it) }

    val core: IUnionFansclubCore get() = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)!!

    @Before
    fun setHostState() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LoginUtil.setUid(USER)
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = anchor
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetHost() {
        listening.dispose()
        FansClubServer.billing = unpaid
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    inline fun <reified T> posted(): List<T> {
        idle()
        return events.filterIsInstance<T>()
    }

    /** Billing that pays: installed by tests alone. */
    fun payForOpens() {
        FansClubServer.billing = object : FansClubServer.Billing {
            override fun pay(uid: Long, anchorId: Long, months: Int) = true
        }
    }

    fun member(uid: Long, level: Int, intimacy: Int, expiresIn: Long, anchorId: Long = anchor) {
        val expire = System.currentTimeMillis() / 1000 + expiresIn
        FansClubServer.club(anchorId).members[uid] = FansClubServer.Member(uid, level, intimacy, expire)
    }

    /** A push or reply delivered the way the host's channel does. */
    fun deliver(protocol: IEntProtocol) {
        RxBus.getDefault().post(IEntClient_onReceive_EventArgs(protocol))
        idle()
    }
}
