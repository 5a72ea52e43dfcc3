/*
 * Carries one page of the user's medals, with its end flag and help text.
 */
package com.yy.mobile.unionyyfansclub.event

data class FansClubUserMedalsEvent(
    val result: Int,
    val retmsg: String,
    val end: Int,
    val help: String,
    val medals: List<Map<String, String>>,
    val tips: String,
    val extend: Map<String, String>
)
