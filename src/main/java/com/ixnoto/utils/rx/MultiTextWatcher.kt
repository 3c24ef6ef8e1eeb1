/*
 * One TextWatcher serves several screens: the integer type picks what a change does, and context
 * is cast to the object that type expects. After a change it clears an input error, shows or hides
 * the clear and send icons of a comment list, or does nothing. During a change it pushes the text
 * into an Rx emitter or shows the add button for keywords. Every type without its own branch in
 * afterTextChanged is handled as an email dialog.
 */
package com.ixnoto.utils.rx

import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SearchView

import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.emailverification.UpdateEmailDialog
import com.ixnoto.viewer.story.StoryCommentListFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.google.android.material.textfield.TextInputEditText

import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * The type and context must match, because each branch casts context without a check; a mismatch
 * throws ClassCastException on the first edit.
 */
class MultiTextWatcher(private val type: Int, private val context: Any) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            TYPE_TEXT_INPUT_LAYOUT -> {
                (context as TextInputEditText).error = null
            }
            TYPE_TEXT_CHANGES, TYPE_ADD_KEYWORDS -> {
                // These watchers have nothing to do after a change.
            }
            TYPE_COMMENT_LIST -> {
                with((context as CommentListFragment)) {
                    // An empty field hides both icons, and one typed character shows them again.
                    binding.clearImageView.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                    binding.sendImageView.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                }
            }
            TYPE_STORY_COMMENT_LIST -> {
                with((context as StoryCommentListFragment)) {
                    binding.clearImageView.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                    binding.sendImageView.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                }
            }
            else -> {
                (context as UpdateEmailDialog).emailInputLayout.error = null
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No watcher reacts before a change.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            TYPE_TEXT_CHANGES -> {
                val emitter = context as ObservableEmitter<String>
                // Nothing is emitted once the subscriber has disposed.
                if (!emitter.isDisposed) {
                    val message = s.toString()
                    emitter.onNext(message)
                }
            }
            TYPE_ADD_KEYWORDS -> {
                with(context as AddKeywordsFragment) {
                    // Whitespace-only text such as three spaces counts as empty, and INVISIBLE
                    // keeps the button's space in the layout.
                    binding.addButton.visibility = if (s.isNullOrEmpty() || s.trim().isEmpty()) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    companion object {
        const val TYPE_TEXT_CHANGES = 0
        const val TYPE_TEXT_INPUT_LAYOUT = 1
        const val TYPE_EDIT_TEXT = 2
        const val TYPE_STORY_COMMENT_LIST = 3
        const val TYPE_SEARCH = 4
        const val TYPE_COMMENT_LIST = 5
        const val TYPE_ADD_KEYWORDS = 6
    }
}
