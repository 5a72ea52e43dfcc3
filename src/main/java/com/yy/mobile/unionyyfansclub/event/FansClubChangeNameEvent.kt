/*
 * Carries the rename reply's result, status, button text and tip to listeners.
 */
package com.yy.mobile.unionyyfansclub.event

data class FansClubChangeNameEvent(val result: Int, val status: Int, val btntext: String, val tip: String, val extend: Map<String, String>)
