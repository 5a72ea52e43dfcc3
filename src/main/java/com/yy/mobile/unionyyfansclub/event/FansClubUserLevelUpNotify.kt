/*
 * Carries a level-up push to listeners, with uid widened to Long.
 */
package com.yy.mobile.unionyyfansclub.event

data class FansClubUserLevelUpNotify(val uid: Long, val level: Int, val msg: String, val extend: Map<String, String>)
