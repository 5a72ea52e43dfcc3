/*
 * Carries the admin reply's fields to listeners as plain Kotlin types.
 */
package com.yy.mobile.unionyyfansclub.event

data class FansClubAdminRspEvent(val result: Int, val name: String, val status: Int, val btntext: String, val tips: String, val extend: Map<String, String>)
