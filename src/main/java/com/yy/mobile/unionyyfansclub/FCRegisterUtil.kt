package com.yy.mobile.unionyyfansclub

/**
 * The keys under which the fan club puts its medal and the user's level and nick colour into a
 * chat message's medal values, for the host's MedalCenter to show.
 */
class FCRegisterUtil private constructor() {
    companion object {
        @JvmStatic
        val instance: FCRegisterUtil by lazy { FCRegisterUtil() }
    }

    val fansclubLevelTag = "fansclub_level"
    val fansclubMedalNameTag = "fansclub_medal_name"
    val NICKCOLORKEY = "nick_color"
    val LEVELKEY = "user_level"
}
