package com.yy.mobile.unionyyfansclub.bean

class FansTask {

    var mCurrentIntimacy: Float = 0f//当前亲密度
    var mNextIntimacyLevel: Int = 0//下个亲密度级别
    var mPercent: Float = 0f//进度条百分比

    var mCurrentIntimacyLevel: Int = 0//当前粉丝团级别

    var mMedalValidity: Int = 0//粉丝团勋章有效期
    var mCopy: String = ""//提示文案
    var mNextLevelIntimacy: Float = 0f//下个级别所需要的亲密度

    /**
     * Starts empty and the type is non-null, so readers need no null check.
     */
    var mProgress: MutableList<FansSubTask> = ArrayList()//进度
}
