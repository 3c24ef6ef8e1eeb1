/*
 * Supplies autocomplete keywords for a dropdown. The full list is read once from a JSON asset into
 * allKeywords. Count, items and views all come from filteredKeywords, which starts empty.
 * getFilter gives this adapter to a SearchFilter, and each row styles its first prefix.length
 * characters.
 */
package keywords

import android.content.Context
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import app.core.AppGlobals
import com.ixnoto.viewer.R
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import search.filter.SearchFilter

class TagSuggestions(context: Context) : ArrayAdapter<String>(context, R.layout.keywords_dropdown_item) {

    val allKeywords = ArrayList<String>()
    var filteredKeywords: List<String> = ArrayList()
    var prefix: String? = null

    init {
        try {
            val stream = AppGlobals.getContext().assets.open("autocomplete_keywords.json")
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            val json = String(bytes, Charset.forName("UTF-8"))
            val gson = Gson()
            val list: MutableList<*> = gson.fromJson(json, MutableList::class.java)
            allKeywords.addAll((list as MutableList<String>))
        } catch (e: IOException) {
            AppGlobals.reportException(e)
        }
    }

    override fun getCount(): Int {
        return filteredKeywords.size
    }

    override fun getFilter(): Filter {
        return SearchFilter(this, 2)
    }

    override fun getItem(i: Int): String? {
        // i must be below filteredKeywords.size, the value getCount reports.
        return filteredKeywords[i]
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // A recycled view is reused only when it is a TextView; otherwise a new row is inflated.
        val textView = if (view != null && view is TextView) {
            view
        } else {
            LayoutInflater.from(context).inflate(R.layout.keywords_dropdown_item, viewGroup, false) as TextView
        }
        val spannableString = SpannableString(filteredKeywords[i])
        // prefix must be no longer than the keyword, since the span covers 0 until prefix.length;
        // with prefix "ca" on "cat", the span covers "ca".
        if (prefix != null) {
            spannableString.setSpan(StyleSpan(1), 0, prefix!!.length, 33)
        }
        textView.text = spannableString
        return textView
    }
}
