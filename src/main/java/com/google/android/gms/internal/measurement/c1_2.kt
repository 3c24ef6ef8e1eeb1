package com.google.android.gms.internal.measurement

/**
 * One of the app's merged holders, under the name its callers use (not a class of the measurement SDK). Kind 3
 * (app.text2.HighlightLinkMovement) carries a released link's span ([c]) and its url ([d]) to the click that opens it.
 */
class c1_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
}
