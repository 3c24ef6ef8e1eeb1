/*
 * Collects an icon, a title, a subtitle and their colours as resource ids, and build() places them
 * into an EmptyStateView.EmptyStateViewParams. Each setter overwrites the previous value, and
 * anything never set stays 0.
 */
package com.ixnoto.ui.emptystate

/** Builds what an [EmptyStateView] shows: an icon, a title and a subtitle, each with its colour where one is set. */
class EmptyStateBuilder {
    private var icon = 0
    private var title = 0
    private var titleColor = 0
    private var subtitle = 0
    private var subtitleColor = 0

    fun setIcon(iconRes: Int) { icon = iconRes }
    fun setTitle(titleRes: Int) { title = titleRes }
    fun setTitleColor(colorRes: Int) { titleColor = colorRes }
    fun setSubtitle(subtitleRes: Int) { subtitle = subtitleRes }
    fun setSubtitleColor(colorRes: Int) { subtitleColor = colorRes }

    /**
     * Positional constructor: every slot the builder does not fill gets 0, null or -1.
     */
    fun build() = EmptyStateView.EmptyStateViewParams(0, icon, 0, 0, title, titleColor, 0, subtitle, subtitleColor, 0,
        0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null)
}
