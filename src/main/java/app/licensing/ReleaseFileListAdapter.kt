/*
 * Lists the release files of one feedback card, building each row as a ReleaseFileItemView
 * (imported as AiDataResultWrapper) for file type 0 or as a LicensingFileView otherwise. Each row
 * gets a ReleaseFileCallback and a RetryPopupCallback of the same type, which send remove and
 * retry actions back to the LicensingStatusFragment.
 */
package app.licensing

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loading.ProgressViewHolder
import app.recycler.ItemListAdapter
import app.licensing.ReleaseFileItemView as AiDataResultWrapper

/**
 * The view class given to ItemListAdapter follows fileType as createContentViewHolder does: 1 maps
 * to LicensingFileView, and any other value to the aliased item view.
 */
class ReleaseFileListAdapter(
    private val viewContext: Context?,
    private val licensingFeedbackView: LicensingFeedbackView,
    context: Context,
    private val fileType: Int
) : ItemListAdapter(
    context,
    if (fileType == 1) LicensingFileView::class.java else AiDataResultWrapper::class.java
) {
    /** Shows [files] in place of the rows shown (the feedback card's release files). */
    fun submitList(files: List<Any?>) = updateItems(files)

    /**
     * viewContext!! throws if the adapter was built without a view context.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (fileType) {
            0 -> {
                val licensingFileFeedbackView = AiDataResultWrapper(
                    viewContext!!,
                    ReleaseFileCallback(licensingFeedbackView, 0),
                    RetryPopupCallback(licensingFeedbackView, 0)
                )
                ProgressViewHolder(this, licensingFileFeedbackView)
            }
            else -> {
                val licensingFileFeedbackView = LicensingFileView(
                    viewContext!!,
                    ReleaseFileCallback(licensingFeedbackView, 1),
                    RetryPopupCallback(licensingFeedbackView, 1)
                )
                ProgressViewHolder(this, licensingFileFeedbackView)
            }
        }
}
