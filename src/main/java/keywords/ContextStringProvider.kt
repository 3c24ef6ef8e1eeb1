/*
 * Yields a value chosen by dry: 0 and 1 give the add-keywords primary or hint color, and any other
 * value opens the auto-suggest learn-more URL and returns Unit.
 */
package keywords

import android.content.Context
import app.util.ParcelHelper
import com.ixnoto.viewer.R
import compat.ContextColorHelper

class ContextStringProvider(private val context: Context, private val dry: Int) : Function0<Any> {
    /**
     * The return type is Any, so callers cast the result.
     */
    override fun invoke() : Any {
            when(dry) {
                0 -> {
                    return ContextColorHelper.getColor(context, R.color.add_keywords_primary)
                }
                1 -> {
                    return ContextColorHelper.getColor(context, R.color.add_keywords_hint)
                }
                else -> {
                    ParcelHelper.openUrl(context, context.getString(R.string.auto_suggest_learn_more_url))
                    return Unit
                }
            }
        }
}
