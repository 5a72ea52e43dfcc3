package com.yy.mobile.unionyyfansclub.event

/** The answer to an open or renewal; status 1 for a first open, 0 for a renewal. */
data class FansClubUserOpenEvent(
    val result: Int,
    val retmsg: String,
    val status: Int,
    val expire: Long,
    val medal: String,
    val level: Int,
    val clubname: String,
    val url: String,
    val opt: Int,
    val extend: Map<String, String>
)
