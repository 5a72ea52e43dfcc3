package com.yy.mobile.unionyyfansclub.common

/** A medal is shown lit (normal) or gray. */
enum class MedalState {
    normal,
    gray
}
