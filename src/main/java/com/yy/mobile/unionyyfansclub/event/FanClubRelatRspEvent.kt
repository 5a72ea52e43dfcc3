package com.yy.mobile.unionyyfansclub.event

/** Whether to show the open guide at an anchor: enable 1 while the user is not a member. */
data class FanClubRelatRspEvent(val retmsg: String, val enable: Int, val anchorId: Long, val showTips: Int)
