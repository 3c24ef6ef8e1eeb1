package app.ui.animation;

/**
 * Single-method callback, so a lambda can supply it.
 */
public interface OnRefreshListener {

	/**
	 * Called when a swipe gesture triggers a refresh.
	 */
	void onRefresh();
}
