/*
 * Opens the membership upgrade screen when clicked and draws its link text without the underline
 * that ClickableSpan adds by default.
 */
package com.ixnoto.viewer.settings.offline

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2

class UpgradeSpan(private val fragment: OfflineViewingFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        UpgradeMembershipActivityV2.openUpgrade(fragment.requireContext())
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
