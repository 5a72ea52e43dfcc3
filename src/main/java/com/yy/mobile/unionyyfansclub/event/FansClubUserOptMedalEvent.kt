package com.yy.mobile.unionyyfansclub.event

/** The answer to wearing (opt 1) or taking off (opt 0) a medal. */
data class FansClubUserOptMedalEvent(val result: Int, val retmsg: String, val opt: Int, val extend: Map<String, String>)
