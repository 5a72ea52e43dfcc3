package com.yy.mobile.unionyyfansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

/** A page of an anchor's fan club member table, as the server sent it. */
class UnionAnchorFanClubInfoEvent {
    var result = Uint32(0)
    var retmsg = ""
    var nickName = ""
    var avatar = ""
    var ranking = Uint32(0)
    var topusers: List<Map<String, String>> = ArrayList()
    var finished = Uint32(0)
    var medal = ""
    var clubName = ""
    var records: List<Map<String, String>> = ArrayList()
    var end = Uint32(0)
    var members = 0
    var urls: Map<String, String> = HashMap()
    var extend: Map<String, String> = HashMap()
}
