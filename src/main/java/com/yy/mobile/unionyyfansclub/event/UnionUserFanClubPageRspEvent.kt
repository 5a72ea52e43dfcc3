package com.yy.mobile.unionyyfansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

/** The fan club page of a user at an anchor, as the server sent it. */
class UnionUserFanClubPageRspEvent {
    var result = Uint32(0)
    var status = Uint32(0)
    var detailPageUrls: Map<String, String> = HashMap()
    var clubInfo: Map<String, String> = HashMap()
    var leaders: List<Map<String, String>> = ArrayList()
    var userInfo: Map<String, String> = HashMap()
    var taskInfo: Map<String, String> = HashMap()
    var tips = ""
    var moneybtn = ""
    var extend: Map<String, String> = HashMap()
}
