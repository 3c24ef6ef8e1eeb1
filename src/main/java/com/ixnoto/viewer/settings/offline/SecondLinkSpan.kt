/*
 * Each tap is handed to a new UpgradeSpan for the same fragment, so this link opens the same
 * screen as the upgrade link.
 */
package com.ixnoto.viewer.settings.offline

import android.view.View
import android.text.style.ClickableSpan

/** The info card's "features" link: the membership screen, which lists what the membership offers. */
class SecondLinkSpan(private val fragment: OfflineViewingFragment) : ClickableSpan() {
    override fun onClick(widget: View) = UpgradeSpan(fragment).onClick(widget)
}
