/*
 * Adds the tapped list entry as a keyword; an entry that is not a String arrives as null, and a
 * null binding throws.
 */
package keywords

import android.view.View
import android.widget.AdapterView
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment

class KeywordItemClickListener(val fragment: AddKeywordsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.addKeyword(fragment.binding!!.listView.adapter.getItem(position) as? String)
    }
}
