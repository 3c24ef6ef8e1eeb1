/*
 * Inflates the hide/show-comments layout into itself, fills its parent's width while wrapping its
 * height, and hands clicks on its text to a ClickDispatcher built with this view.
 */
package app.comment.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewHideShowCommentsBinding
import app.quests.ui.ClickDispatcher

class HideShowCommentView @JvmOverloads constructor(context: Context) : ConstraintLayout(context, null, 0) {
    val binding = ViewHideShowCommentsBinding.inflate(LayoutInflater.from(context), this)
    var onHideShowClickListener: HideShowClickListener? = null
    var visible = true

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.showHideCommentsText.setOnClickListener(ClickDispatcher(17, this))
    }
}
