package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

/** A fan club medal: the medal's name and level, lit or gray. */
class VVFansMedalView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setMedalInfo(type: Int, level: Int, medalName: String, state: MedalState) {
        text = String.format("%s Lv.%d", medalName, level)
        setTextColor(Color.WHITE)
        setBackgroundColor(if (state == MedalState.gray) Color.parseColor("#FF9B9B9B") else Color.parseColor("#FFFF7A00"))
    }
}
