/*
 * Edits a photo's keywords. The arguments seed a PhotoKeywordsViewModel, which holds the selected
 * keywords and publishes suggestions through results. Typed text and tapped suggestions both pass
 * through addKeyword, which trims the text, skips case-insensitive duplicates, takes the keyword
 * off the suggestion list and refreshes the selected-keywords line. Each successful result goes
 * through showSuggestions, which hides keywords already chosen. Done puts the selected values into
 * the activity's RESULT_OK result and finishes the activity.
 */
package com.ixnoto.viewer.upload.keywords

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import keywords.Keyword
import keywords.PhotoKeywordsViewModel
import keywords.PhotoKeywordsViewModelFactory

/**
 * The upload form's keyword editor (request 1024): the user types keywords or picks suggested ones
 * (SuggestKeywordsQuery for the uploaded photo); done returns them under [KEY_KEYWORDS].
 */
class AddKeywordsFragment : Fragment() {

    /** The editor's views (layout fragment_add_keywords). */
    class Binding(val root: View) {
        val keywordInput: EditText = root.findViewById(R.id.add_keywords_input)
        val addButton: View = root.findViewById(R.id.add_keywords_add_button)
        val selectedKeywords: TextView = root.findViewById(R.id.add_keywords_selected)
        val suggestedKeywordsProgressBar: ProgressBar = root.findViewById(R.id.add_keywords_suggestions_progress)
        val listView: ListView = root.findViewById(R.id.add_keywords_suggestions)
        val doneButton: View = root.findViewById(R.id.add_keywords_done)
    }

    /**
     * Set in onCreateView, so any method that touches a view only works after it.
     */
    lateinit var binding: Binding
    /**
     * The factory's arguments only count when the model is first created. After that, the stored
     * model is returned with its selection, for example across recreation.
     */
    lateinit var viewModel: PhotoKeywordsViewModel
    lateinit var suggestedKeywordsAdapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_add_keywords, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments read as an empty bundle, so every key falls back: no keywords, no
        // photo id, no image, and not updating.
        val args = arguments ?: Bundle()
        // Each passed string is wrapped in a Keyword. When no list was passed this is null, and
        // the factory receives null.
        val keywords = args.getStringArrayList(KEY_KEYWORDS)?.mapTo(ArrayList<Keyword?>()) { Keyword(it) }
        // newArgs stores the id only when it is given, so containsKey tells an absent id from a
        // stored 0.
        val photoId = if (args.containsKey(KEY_PHOTO_ID)) args.getInt(KEY_PHOTO_ID) else null
        @Suppress("DEPRECATION")
        val imageUri = args.getParcelable<Uri>(KEY_IMAGE_URI)
        viewModel = ViewModelProvider(this,
            PhotoKeywordsViewModelFactory(args.getBoolean(KEY_IS_UPDATING), imageUri, photoId, keywords))
            .get(PhotoKeywordsViewModel::class.java)

        suggestedKeywordsAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        binding.listView.adapter = suggestedKeywordsAdapter
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            addKeyword(suggestedKeywordsAdapter.getItem(position))
        }
        binding.addButton.setOnClickListener { addKeyword(null) }
        binding.keywordInput.setOnEditorActionListener { _, actionId, _ ->
            // Done, or the unspecified action some hardware Enter keys send, adds the keyword.
            if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_DONE) {
                // Any other action returns false and stays unhandled here, so the keyboard treats
                // it as usual.
                return@setOnEditorActionListener false
            }
            addKeyword(null)
            true
        }
        binding.doneButton.setOnClickListener { finishWithKeywords() }

        // LOADING shows the spinner and any other state hides it. Only SUCCESS refreshes the
        // suggestions. A value that is not a list gives no suggestions, and entries that are not
        // Keyword are dropped.
        viewModel.results.observe(viewLifecycleOwner) { result ->
            binding.suggestedKeywordsProgressBar.visibility =
                if (result.state == StateResult.LOADING) View.VISIBLE else View.GONE
            if (result.state == StateResult.SUCCESS) {
                showSuggestions((result.value as? List<*>).orEmpty().filterIsInstance<Keyword>().map { it.value })
            }
        }
        updateSelectedKeywords()
    }

    /** Shows the input (the editor always shows it; kept for the keyword listeners). */
    fun setKeywordInputVisible(visible: Boolean) {
        binding.keywordInput.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) binding.keywordInput.requestFocus()
    }

    /** Adds [keyword], or the typed text when null; blank and repeated keywords are skipped. */
    fun addKeyword(keyword: String?) {
        // A null keyword means the typed text, and the input is cleared even when that text is
        // then skipped. For example, "  Sunset " becomes "Sunset", and nothing is added if
        // "sunset" is already selected.
        val text = (keyword ?: binding.keywordInput.text.toString()).trim()
        if (keyword == null) binding.keywordInput.setText("")
        if (text.isEmpty() || viewModel.selectedKeywords.any { it?.value.equals(text, ignoreCase = true) }) return
        viewModel.selectedKeywords.add(Keyword(text))
        // Takes the added keyword off the suggestion list, matched by equals.
        suggestedKeywordsAdapter.remove(text)
        updateSelectedKeywords()
    }

    fun showSuggestions(suggestions: List<String>) {
        suggestedKeywordsAdapter.clear()
        // Keywords already chosen are not suggested again.
        suggestedKeywordsAdapter.addAll(suggestions.filter { suggestion ->
            viewModel.selectedKeywords.none { it?.value.equals(suggestion, ignoreCase = true) }
        })
    }

    fun updateSelectedKeywords() {
        // Null entries are skipped, and an empty selection shows empty text.
        binding.selectedKeywords.text = viewModel.selectedKeywords.mapNotNull { it?.value }.joinToString(", ")
    }

    fun finishWithKeywords() {
        // Copied into an ArrayList because the extra takes one. Null entries are dropped.
        val keywords = ArrayList(viewModel.selectedKeywords.mapNotNull { it?.value })
        activity?.setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(KEY_KEYWORDS, keywords))
        activity?.finish()
    }

    companion object {
        const val KEY_IS_UPDATING = "AddKeywordsFragment.KEY_IS_UPDATING"
        const val KEY_IMAGE_URI = "AddKeywordsFragment.KEY_IMAGE_URI"
        const val KEY_IMAGE_URL = "AddKeywordsFragment.KEY_IMAGE_URL"
        const val KEY_KEYWORDS = "AddKeywordsFragment.KEY_KEYWORDS"
        const val KEY_PHOTO_ID = "AddKeywordsFragment.KEY_PHOTO_ID"

        @JvmStatic
        fun newArgs(isUpdating: Boolean, imageUri: Uri?, imageUrl: String?, keywords: List<String>?, photoId: Int?): Bundle =
            Bundle().apply {
                putBoolean(KEY_IS_UPDATING, isUpdating)
                putParcelable(KEY_IMAGE_URI, imageUri)
                putString(KEY_IMAGE_URL, imageUrl)
                putStringArrayList(KEY_KEYWORDS, keywords?.let { ArrayList(it) })
                photoId?.let { putInt(KEY_PHOTO_ID, it) }
            }
    }
}
