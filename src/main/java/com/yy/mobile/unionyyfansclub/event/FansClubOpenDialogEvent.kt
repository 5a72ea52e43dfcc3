package com.yy.mobile.unionyyfansclub.event

/** Posted when the user confirms a renewal in OpenAndRenewDialog. */
data class FansClubOpenDialogEvent(val isRenew: Boolean, val extend: Map<String, Any>)
