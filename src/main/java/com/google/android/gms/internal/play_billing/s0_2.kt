package com.google.android.gms.internal.play_billing

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * The app's own merged static helpers under this name (Play Billing has no such class).
 */
object s0_2 {

    /** A Picasso request for [url]; a null url loads nothing. */
    @JvmStatic
    fun o(picasso: Picasso, url: String?): RequestCreator = picasso.load(url)
}
