/*
 * Writes a keyword-query outcome into the view model's results according to dry: 0 posts loading,
 * 1 treats p as the keyword list, and any other value treats p as the failure.
 */
package keywords

import app.core.AppGlobals
import com.ixnoto.core.rest.StateResult

class ViewModelCallback(private val viewModel: PhotoKeywordsViewModel, private val dry: Int) : Function1<Any?, Unit> {

        override fun invoke(p: Any?) {
        when(dry) {
            0 -> {
                viewModel.results.setValue(StateResult.loading<Any?>(null))
            }
            1 -> {
                val list = p as List<Keyword>
                // An empty list is posted as an error with no cause rather than as an empty
                // success.
                if (list.isNotEmpty()) {
                    viewModel.results.setValue(StateResult.success<Any?>(ArrayList<Any?>().apply { addAll(list) }))
                } else {
                    viewModel.results.setValue(StateResult.error<Any?>(null))
                }

            }
            else -> {
                viewModel.results.setValue(StateResult.error<Any?>(null))
                AppGlobals.reportException(p as Throwable?)
            }
        }
    }
}
