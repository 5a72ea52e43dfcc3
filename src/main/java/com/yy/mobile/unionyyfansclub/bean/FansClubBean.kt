package com.yy.mobile.unionyyfansclub.bean

/** What the fan club sheet shows: the club, the user's task and the links. */
class FansClubBean {
    var status: Int = 0 // 0 未开通, 1 已开通, 2 已过期
    var clubInfo: FansClubInfo? = null
    var fanTask: FansTask? = null
    var detailUrl: String? = null
    var weekRankUrl: String? = null
    var teamLevel: Int = 0 // 团等级
    var teamCurrent: Int = 0 // 团当前亲密度
    var teamNextTarget: Int = 0 // 团升级所需亲密度
    var notOpenBtnTxt: String? = null // 开通按钮文案
}
