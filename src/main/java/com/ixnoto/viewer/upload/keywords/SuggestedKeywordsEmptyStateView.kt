/*
 * A horizontal, full-width LinearLayout that serves as a BindableEmptyState, filling its
 * image-and-text layout with the icon and string resources from an EmptyStateConfig.
 */
package com.ixnoto.viewer.upload.keywords

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.ImageTextBinding
import app.banner.BindableEmptyState
import app.banner.EmptyStateConfig

class SuggestedKeywordsEmptyStateView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), BindableEmptyState {

    private val binding: ImageTextBinding = ImageTextBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    /**
     * Both values are resource ids, resolved each time an empty state is rendered.
     */
    override fun renderEmptyState(emptyState: EmptyStateConfig) {
        binding.iconImage.setImageResource(emptyState.imageResId)
        binding.labelText.text = resources.getString(emptyState.textResId)
    }
}
