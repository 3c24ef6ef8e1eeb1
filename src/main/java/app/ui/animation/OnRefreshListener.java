package app.ui.animation;

/**
 * Single-method callback, so a lambda can supply it.
 */
public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Called when a swipe gesture triggers a refresh.
	 */
	@Override
	void onRefresh();
}
