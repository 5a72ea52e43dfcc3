package com.yy.mobile.unionyyfansclub.bean

class FansClubInfo {
    var avatar: String? = null // 主播头像
    var nickName: String? = null // 主播昵称
    var fansCount: Int = 0 // 团成员数
    var mClubName: String? = null // 团名
    var clubRank: String? = null // 周榜排名，0 为未上榜
}
