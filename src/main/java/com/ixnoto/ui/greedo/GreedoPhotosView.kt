/*
 * Shows a list of photos as a justified grid that never scrolls, with its height set to a whole
 * number of rows. The constructor reads the row height, the initial and maximum row counts and the
 * item spacing from styled attributes. It then builds one PhotosAdapter that is shared by a
 * RowJustifier, a GreedoLayoutManager and the recycler. bindPhotos stores an optional
 * RowsController and the photos, then calls updateRowCount. updateRowCount uses the justifier to
 * count the rows the photos need, limits that count, and sizes the recycler to rowHeight times the
 * rows to show.
 */
package com.ixnoto.ui.greedo

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common.layout.RowJustifier
import app.common.ui.recyclerview.decoration.ItemSpacingDecoration
import app.common.ui.rows.RowsController
import app.common.viewer.StyleableIds
import app.common.viewer.ViewIds
import app.common.viewer.photos.adapter.PhotosAdapter
import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.sdk.models.Photo
import com.ixnoto.ui.emptystate.EmptyStateView
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R
import util.extensions.toPx

class GreedoPhotosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The same instance feeds the row justifier, the layout manager and the recycler, so all three
     * agree on the items.
     */
    var photosAdapter: PhotosAdapter

    private val rowJustifier: RowJustifier
    private val layoutManager: GreedoLayoutManager

    private val rowHeight: Int
    private val initialRows: Int
    private val maxRows: Int
    /**
     * Set by bindPhotos; while it is null, updateRowCount shows initialRows rows.
     */
    private var rowsController: RowsController? = null

    private val emptyState = EmptyStateView.EmptyState(
        0, R.drawable.ic_photo, 0, 0, R.string.no_photos_yet, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null
    )

    init {
        inflate(context, R.layout.greedo_photos_view, this)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = LinearLayout.VERTICAL

        // The numbers passed to the getters below are positions in StyleableIds.GreedoPhotosView,
        // so reordering that array changes which attribute each field reads.
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.GreedoPhotosView,
            0,
            0
        )

        val itemSpacing: Int

        try {
            rowHeight = attributes.getDimensionPixelSize(
                2,
                144f.toPx()
            )

            initialRows = attributes.getInt(
                0,
                2
            )

            maxRows = attributes.getInt(
                3,
                10
            )

            itemSpacing = attributes.getDimensionPixelSize(
                1,
                4f.toPx()
            )
        } finally {
            // Runs in finally so the TypedArray is released even if a read throws.
            attributes.recycle()
        }

        photosAdapter = PhotosAdapter()
        photosAdapter.showPhotographerInfo = false

        // The justifier starts at the full display width until setContentWidth narrows it, and its
        // cached rows are invalidated after every setting change so they are computed again.
        rowJustifier = RowJustifier(photosAdapter).apply {
            setContentWidth(context.resources.displayMetrics.widthPixels)
            if (this.rowHeight != this@GreedoPhotosView.rowHeight) {
                this.rowHeight = this@GreedoPhotosView.rowHeight
                invalidateRows()
            }
            if (!fixedHeight) {
                fixedHeight = true
                invalidateRows()
            }
        }

        // With vertical scrolling turned off, only the rows that fit the height set in
        // updateRowCount are laid out.
        layoutManager = object : GreedoLayoutManager(photosAdapter) {
            override fun canScrollVertically(): Boolean = false
        }

        layoutManager.setFixedHeight(true)
        layoutManager.setMaxRowHeight(rowHeight)

        val recyclerView = findViewById<EmptyStateRecyclerView>(ViewIds.recycler_view).apply {
            adapter = photosAdapter
            layoutManager = this@GreedoPhotosView.layoutManager
            addItemDecoration(ItemSpacingDecoration(itemSpacing))
        }

        recyclerView.emptyStateView = findViewById(ViewIds.empty_state_view)
        recyclerView.emptyState = emptyState
    }

    /**
     * The controller must be stored before updateRowCount runs, because that method reads it.
     */
    fun bindPhotos(rowsController: RowsController?, photos: List<Photo>) {
        this.rowsController = rowsController

        photosAdapter.setPhotos(photos)
        updateRowCount()
    }

    /**
     * Rows are invalidated only when the width actually changes; the row count is not recomputed
     * here.
     */
    fun setContentWidth(contentWidth: Int) {
        if (rowJustifier.rowWidth != contentWidth) {
            rowJustifier.rowWidth = contentWidth
            rowJustifier.invalidateRows()
        }
    }

    fun setOnPhotoClickListener(listener: PhotosAdapter.OnPhotoClickListener?) {
        photosAdapter.onPhotoClickListener = listener
    }

    fun updateRowCount() {
        rowsController?.let {
            // Rows are counted only while the controller's maxRows is still -1 and the adapter
            // holds items; setting maxRows below stops later calls from counting again.
            if (it.maxRows == -1 && photosAdapter.itemCount != 0) {
                val endRowIndex = photosAdapter.getPhotosCount() - 1

                rowJustifier.invalidateRows()
                // Rows are computed lazily, so they are extended up to the last photo if they do
                // not reach it yet.
                if (endRowIndex >= rowJustifier.rows.size) {
                    rowJustifier.updateRowInfo(endRowIndex)
                }
                // Throws if no row was computed for the last item
                rowJustifier.rows[endRowIndex]

                // If the last photo ends on row index 4, numRows is 5; with maxRows 10 and
                // initialRows 2, the controller gets maxRows 5 and currentRows 2, and one row of
                // photos gives 1 for both.
                val numRows = rowJustifier.getEndRowOfIndex(endRowIndex) + 1

                // Inside apply, the bare maxRows and currentRows belong to the controller, so the
                // view's own limits need the this@GreedoPhotosView qualifier.
                rowsController?.apply {
                    maxRows = if (numRows > this@GreedoPhotosView.maxRows) this@GreedoPhotosView.maxRows else numRows
                    currentRows = if (numRows > this@GreedoPhotosView.initialRows) this@GreedoPhotosView.initialRows else numRows
                }
            }
        }

        val rows = rowsController?.currentRows ?: initialRows

        // With the default 144dp row height and 2 rows, the recycler is exactly 288dp tall,
        // converted to pixels.
        findViewById<EmptyStateRecyclerView>(ViewIds.recycler_view).layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            rowHeight * rows // Set exact height
        )

        // The layout manager is limited to the same row count as the height, so the rows it lays
        // out match the space given to them.
        layoutManager.setMaxRows(rows)
        layoutManager.requestLayout()
    }
}
