/*
 * Each tap is handed to a new EditorsPicksSpan built for the same fragment, so this link acts
 * exactly as that span does.
 */
package com.ixnoto.viewer.settings.offline

import android.view.View
import android.text.style.ClickableSpan

/** The info card's "learn more" link: the editors' picks, which offline viewing keeps on the device. */
class LearnMoreLinkSpan(private val fragment: OfflineViewingFragment) : ClickableSpan() {
    override fun onClick(widget: View) = EditorsPicksSpan(fragment).onClick(widget)
}
