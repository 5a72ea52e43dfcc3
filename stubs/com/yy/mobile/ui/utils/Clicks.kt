package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Stand-in for the host's click stream: a view's taps, the first in each [duration] ms when [throttle]. */
fun View.clicks(throttle: Boolean, duration: Long): Observable<View> {
    val taps = Observable.create<View> { emitter ->
        setOnClickListener { emitter.onNext(it) }
        emitter.setCancellable { setOnClickListener(null) }
    }
    return if (throttle) taps.throttleFirst(duration, TimeUnit.MILLISECONDS) else taps
}
