/*
 * Manages three keyword lists for an upload: keywords the user applied, keywords the AI applied
 * automatically, and open AI suggestions, each shown as chips in its own recycler view. Tapping a
 * chip in either AI list moves that keyword into the user-applied list, and tapping a user-applied
 * chip removes it. Typed text is split on commas and added through submitInputKeywords, which
 * pulls matching suggestions across. Every user-driven change ends in notifyKeywordsChanged, which
 * updates section visibility and reports the lists to keywordsChangeListener. The set* methods and
 * state restore replace lists without reporting them.
 */
package com.ixnoto.viewer.upload.keywords

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import bundles.BundleHelper
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.components.views.recyclerview.layout.FlowLayoutManager
import com.ixnoto.viewer.R
import keyboard.KeyboardHelper
import app.feed.images.KeyboardToggle
import layouts.GalleryHeaderBinding
import keywords.Keyword
import keywords.KeywordsHolder
import tagging.KeywordItemDecoration
import keywords.KeywordSource
import app.photos.grid.TagsAdapter
import app.core.AppGlobals as ToastHelper

class AddKeywordsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: GalleryHeaderBinding
    /**
     * Receives a Triple ordered as user-applied, auto-applied, suggested;
     * setKeywordsChangeListener overwrites it with a wrapper.
     */
    var keywordsChangeListener: ((Triple<List<Keyword>, List<Keyword>, List<Keyword>>) -> Unit)? = null

    /**
     * The colours are lazy, so they are resolved only when a hint is first shown.
     */
    private val normalHintColor: Int by lazy { ContextCompat.getColor(context, R.color.p300) }
    private val errorHintColor: Int by lazy { ContextCompat.getColor(context, R.color.danger500) }

    val inputView: AppCompatEditText get() = binding.addKeywordsEditText

    private val itemDecoration: KeywordItemDecoration by lazy { KeywordItemDecoration() }

    /**
     * Items are untyped, so each entry is cast to Keyword and matched by value; only the first
     * match is removed.
     */
    val userAppliedAdapter = TagsAdapter(2).apply {
        listener = { item: Keyword ->
            val index = items.indexOfFirst { (it as Keyword).value == item.value }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
                notifyKeywordsChanged()
            }
        }
    }

    /**
     * A tapped auto-applied keyword moves unchanged to the user-applied list, and its type is left
     * as it was.
     */
    private val aiSuggestedAutoAppliedAdapter = TagsAdapter(2).apply {
        listener = { item: Keyword ->
            val index = items.indexOfFirst { (it as Keyword).value == item.value }
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
                userAppliedAdapter.addKeyword(item)
                notifyKeywordsChanged()
            }
        }
    }

    /**
     * removeAt returns the removed keyword, which is handed straight to the user-applied adapter;
     * the item is removed before notifyItemRemoved so the adapter's count already matches the
     * notification.
     */
    val aiSuggestedAdapter = TagsAdapter(2).apply {
        listener = { item: Keyword ->
            val foundIndex = items.indexOfFirst { (it as Keyword).value == item.value }
            if (foundIndex >= 0) {
                userAppliedAdapter.addKeyword(items.removeAt(foundIndex) as Keyword)
                notifyItemRemoved(foundIndex)
                notifyKeywordsChanged()
            }
        }
    }

    init {
        // Inflates the header directly into this layout as its parent, so binding must be assigned
        // before any listener below can touch it.
        binding = GalleryHeaderBinding.inflate(LayoutInflater.from(context), this)

        // Opens the keywords tips dialog
        binding.keywordsTipButton.setOnClickListener {
            (context as? FragmentActivity)?.let {
                // Works only when the view's context is a FragmentActivity; otherwise the tap does
                // nothing.
                KeywordsTipsDialogFragment.newInstance().show(it.supportFragmentManager, null)
            }
        }

        // Adds the keywords typed into the input field
        binding.keyboardAddButton.setOnClickListener {
            submitInputKeywords()
        }

        // Listen to Action Done clicked on Keyboard
        binding.addKeywordsEditText.setOnEditorActionListener { _, keyboardButton, _ ->
            var eventKeyCode = false
            // Check if the enter key is pressed
            if (keyboardButton == DEFAULT_INT_FLAG || keyboardButton == KeyEvent.KEYCODE_ENTER || keyboardButton == EditorInfo.IME_ACTION_DONE) {
                // Submits when the action id is 0, KEYCODE_ENTER or IME_ACTION_DONE.
                submitInputKeywords()
                eventKeyCode = true
            }
            // Returning true consumes the action; any other action falls through to the default
            // editor handling.
            eventKeyCode
        }

        // All three recyclers share the single lazy itemDecoration instance; the adapters already
        // exist because their property initializers run before this init block.
        binding.userAppliedRecyclerview.setupRecyclerView(adapter = userAppliedAdapter)
        binding.aiSuggestedAutoAppliedRecyclerview.setupRecyclerView(adapter = aiSuggestedAutoAppliedAdapter)
        binding.aiSuggestedRecyclerview.setupRecyclerView(adapter = aiSuggestedAdapter)
    }

    /**
     * Declared inside the class so it can reach itemDecoration; each recycler gets a fresh
     * FlowLayoutManager and animator but the same decoration.
     */
    fun EmptyStateRecyclerView.setupRecyclerView(adapter: TagsAdapter) {
        layoutManager = FlowLayoutManager()
        addItemDecoration(itemDecoration)
        itemAnimator = DefaultItemAnimator()
        this.adapter = adapter
    }

    /**
     * Disables only the text field; the add button and the chips stay clickable.
     */
    fun setKeywordsEnabled(isEnabled: Boolean) {
        binding.addKeywordsEditText.isEnabled = isEnabled
    }

    /**
     * Method to add new keywords from the input field.
     */
    fun submitInputKeywords() {
        // The keyboard is hidden first, so it closes even when the input is null and the method
        // returns early.
        inputView.also { keywordEditText ->
            KeyboardHelper.toggleKeyboard(keywordEditText, KeyboardToggle.HIDE)
            // Split input by commas if it's a valid string
            val keywords = keywordEditText.text?.split(",")?.map { it.trim() } ?: return
            if (keywords.isEmpty()) return
            var isKeywordsAdded = false

            keywords.forEach { value ->
                // Skip empty or duplicate values
                if (value.trim().isEmpty() || isDuplicateKeyword(value)) return@forEach

                // A typed value that matches a suggestion moves that suggestion's Keyword object,
                // retyped as AI_SUGGESTED_APPLIED, instead of creating a new USER keyword.
                val aiSuggestedKeyword = aiSuggestedAdapter.findKeyword(value)
                val userAppliedList = userAppliedAdapter

                if (aiSuggestedKeyword != null) {
                    // Find index in aiSuggestedAdapter and remove if present
                    val index = aiSuggestedAdapter.items.indexOfFirst { (it as Keyword).value == aiSuggestedKeyword.value }
                    if (index >= 0) {
                        aiSuggestedAdapter.items.removeAt(index)
                        aiSuggestedAdapter.notifyItemRemoved(index)
                    }
                    // Update type and add to user-applied adapter
                    aiSuggestedKeyword.type = KeywordSource.AI_SUGGESTED_APPLIED
                    userAppliedList.addKeyword(aiSuggestedKeyword)
                } else {
                    // Add new user-input keyword
                    userAppliedList.addKeyword(Keyword(value = value, type = KeywordSource.USER))
                }

                // The flag makes the listener fire once after the loop, and only if at least one
                // keyword was added.
                isKeywordsAdded = true
            }

            // Clear the input field
            keywordEditText.setText("")

            // Notify if any keywords were added
            if (isKeywordsAdded) notifyKeywordsChanged()
        }
    }

    /**
     * Checks if a keyword is a duplicate in either the user-applied or AI auto-applied lists,
     * and shows a message if it is.
     */
    fun isDuplicateKeyword(value: String): Boolean {
        val isDuplicate = userAppliedAdapter.findKeyword(value) != null
                || aiSuggestedAutoAppliedAdapter.findKeyword(value) != null

        // The duplicate toast is shown from inside this check, so callers need not report it.
        if (isDuplicate) ToastHelper.showToast(R.string.keyword_exist, Toast.LENGTH_SHORT)

        return isDuplicate
    }

    fun showErrorHint() = showHint(errorHintColor)

    fun showNormalHint() = showHint(normalHintColor)

    /**
     * The same colour tints both the hint text and the field's background.
     */
    private fun showHint(@ColorInt color: Int) {
        binding.hintText.setTextColor(color)
        binding.addKeywordsEditText.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Saves the keyword lists along with the super state
     */
    override fun onSaveInstanceState(): Parcelable {
        // Empty lists are not written, so on restore the matching adapter keeps whatever it
        // already holds.
        val bundle = Bundle().apply {
            putParcelable(SUPER_STATE, super.onSaveInstanceState())
            userAppliedAdapter.items.let {
                if (it.isNotEmpty()) {
                    putParcelableArrayList(USER_APPLIED_KEYWORDS, ArrayList(it.map { k -> k as Keyword }))
                }
            }
            aiSuggestedAutoAppliedAdapter.items.let {
                if (it.isNotEmpty()) {
                    putParcelableArrayList(AI_SUGGESTED_APPLIED_KEYWORDS, ArrayList(it.map { k -> k as Keyword }))
                }
            }
            aiSuggestedAdapter.items.let {
                if (it.isNotEmpty()) {
                    putParcelableArrayList(AI_SUGGESTED_KEYWORDS, ArrayList(it.map { k -> k as Keyword }))
                }
            }

        }
        return bundle
    }

    /**
     * A state that is not a Bundle goes to super unchanged; restored lists go through the set*
     * methods, which do not notify the listener.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        (state as? Bundle)?.let {
            BundleHelper.getParcelableArrayList(it, USER_APPLIED_KEYWORDS, Keyword::class.java)?.let { list -> setUserAppliedData(list) }
            BundleHelper.getParcelableArrayList(it, AI_SUGGESTED_APPLIED_KEYWORDS, Keyword::class.java)?.let { list -> setAISuggestedAutoApplied(list) }
            BundleHelper.getParcelableArrayList(it, AI_SUGGESTED_KEYWORDS, Keyword::class.java)?.let { list -> setAISuggested(list) }
            superState = it.getParcelable<Parcelable>(SUPER_STATE)
        }

        super.onRestoreInstanceState(superState)
    }
    /**
     * Sets user-applied keyword data for the RecyclerView.
     */
    fun setUserAppliedData(keywords: List<Keyword>) {
        userAppliedAdapter.apply {
            // Copying into a new mutable list lets later removeAt calls change the adapter without
            // touching the caller's list.
            items = keywords.toMutableList<Any>()
            notifyDataSetChanged()
        }
        // Only this section hides its recycler itself; the two AI sections hide a whole group.
        binding.userAppliedRecyclerview.visibility = if (keywords.isEmpty()) GONE else VISIBLE
    }

    /**
     * Sets keywords automatically applied by AI.
     */
    fun setAISuggestedAutoApplied(keywords: List<Keyword>) {
        aiSuggestedAutoAppliedAdapter.apply {
            items = keywords.toMutableList<Any>()
            notifyDataSetChanged()
        }
        binding.aiSuggestedAutoAppliedGroup.visibility = if (keywords.isEmpty()) GONE else VISIBLE
    }

    /**
     * Sets AI-suggested keywords that the user can select.
     */
    fun setAISuggested(keywords: List<Keyword>) {
        aiSuggestedAdapter.apply {
            items = keywords.toMutableList<Any>()
            notifyDataSetChanged()
        }
        binding.aiSuggestedGroup.visibility = if (keywords.isEmpty()) GONE else VISIBLE
    }

    /**
     * Reports every change as the upload's keywords: the user's and the auto-applied ones as
     * applied, the open AI suggestions as suggested.
     */
    @JvmName("setKeywordsHolderChangeListener")
    fun setKeywordsChangeListener(listener: (KeywordsHolder) -> Unit) {
        // Destructures the Triple and joins user and auto keywords, in that order, into the
        // applied list.
        keywordsChangeListener = { (userApplied, autoApplied, suggested) ->
            listener(KeywordsHolder(userApplied + autoApplied, suggested))
        }
    }

    /** Shows an upload's keywords (none for null) without reporting them back. */
    fun setKeywords(keywords: KeywordsHolder?) {
        setUserAppliedData(keywords?.appliedKeywords.orEmpty())
        // The holder has no auto-applied list, so all applied keywords land in the user-applied
        // list; reporting and then calling setKeywords folds auto-applied keywords into it.
        setAISuggestedAutoApplied(emptyList())
        setAISuggested(keywords?.suggestedKeywords.orEmpty())
    }

    /**
     * Notifies any changes in the current keyword data set to the listener.
     * Also toggles visibility of RecyclerViews based on item presence.
     */
    fun notifyKeywordsChanged() {
        // These are the adapters' live lists; they are mapped into fresh lists before being passed
        // to the listener.
        val userApplied = userAppliedAdapter.items
        val aiAutoApplied = aiSuggestedAutoAppliedAdapter.items
        val aiSuggested = aiSuggestedAdapter.items

        // Show RecyclerViews only if items are present
        binding.userAppliedRecyclerview.visibility = if (userApplied.isEmpty()) GONE else VISIBLE
        binding.aiSuggestedAutoAppliedGroup.visibility = if (aiAutoApplied.isEmpty()) GONE else VISIBLE
        binding.aiSuggestedGroup.visibility = if (aiSuggested.isEmpty()) GONE else VISIBLE

        // Notify listener with the updated keyword lists
        keywordsChangeListener?.invoke(
            Triple(userApplied.map { it as Keyword }, aiAutoApplied.map { it as Keyword }, aiSuggested.map { it as Keyword })
        )
    }

    companion object {
        /**
         * Public constant compared with the editor action id in the listener above.
         */
        const val DEFAULT_INT_FLAG: Int = 0
        /**
         * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val AI_SUGGESTED_APPLIED_KEYWORDS = "aiSuggestedAppliedKeywords"
        private const val AI_SUGGESTED_KEYWORDS = "aiSuggestedKeywords"
        private const val USER_APPLIED_KEYWORDS = "userAppliedKeywords"
        private const val SUPER_STATE = "superState"

    }
}
