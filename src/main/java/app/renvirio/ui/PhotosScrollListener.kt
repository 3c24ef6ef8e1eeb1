/*
 * A scroll listener whose callbacks branch on listenerType, but every branch has an empty body, so
 * scrolling and state changes have no effect for any type.
 */
package app.renvirio.ui

import androidx.recyclerview.widget.RecyclerView

class PhotosScrollListener(private val listenerType: Int) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		when (listenerType) {
			1 -> {}
			2 -> {}
		}
	}

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		when (listenerType) {
			0 -> {}
		}
	}
}
