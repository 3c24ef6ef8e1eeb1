/*
 * Moves a tapped keyword between the add-keywords lists. invoke removes the keyword at pos from
 * keywordsAdapter, retags it, adds it to another adapter on the view, then calls
 * notifyKeywordsChanged. dry selects the route, and the two-argument constructor fixes dry at 2.
 */
package keywords

import app.photos.grid.TagsAdapter
import com.ixnoto.viewer.upload.keywords.AddKeywordsView

class KeywordActionHandler(val keywordsAdapter: TagsAdapter, val view: AddKeywordsView, val dry: Int)
    :  Function2<Keyword, Int, Unit> {

        override fun invoke(keyword: Keyword, pos: Int) {
         when(dry) {
            0 -> {
                // Ordinal 0 is only removed; ordinal 2 goes back to the AI-suggested list; any
                // other ordinal leaves everything unchanged.
                when (keyword.type.ordinal) {
                    0 -> {
                        // Removing before notifying keeps the adapter's data in step with the
                        // removal it reports; pos must be a valid index into items.
                        keywordsAdapter.items.removeAt(pos)
                        keywordsAdapter.notifyItemRemoved(pos)
                        view.notifyKeywordsChanged()
                    }
                    2 -> {
                        keywordsAdapter.items.removeAt(pos)
                        keywordsAdapter.notifyItemRemoved(pos)
                        keyword.type = KeywordSource.AI_SUGGESTED
                        view.aiSuggestedAdapter.addKeyword(keyword)
                        view.notifyKeywordsChanged()
                    }
                }
            }
            1 -> {
                keywordsAdapter.items.removeAt(pos)
                keywordsAdapter.notifyItemRemoved(pos)
                keyword.type = KeywordSource.AI_SUGGESTED
                view.aiSuggestedAdapter.addKeyword(keyword)
                view.notifyKeywordsChanged()
            }
            else -> {
                // A duplicate value stays in this list untouched.
                if (!view.isDuplicateKeyword(keyword.value)) {
                    keywordsAdapter.items.removeAt(pos)
                    keywordsAdapter.notifyItemRemoved(pos)
                    keyword.type = KeywordSource.AI_SUGGESTED_APPLIED
                    view.userAppliedAdapter.addKeyword(keyword)
                    view.notifyKeywordsChanged()
                }
            }
        }
    }

    constructor(view: AddKeywordsView, keywordsAdapter: TagsAdapter) : this(keywordsAdapter, view, 2)
}
