/*
 * Click handler for the add-keywords fragment: action 0 shows the keyword input field, and any
 * other action calls addKeyword with null.
 */
package keywords

import android.view.View
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment

class FragmentClickListener(val fragment: AddKeywordsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                fragment.setKeywordInputVisible(true)
            }
            else -> {
                fragment.addKeyword(null)
            }
        }
    }
}
