/*
 * Wraps a single ShimmerFrameLayout; the kind given to the constructor is stored, but getRoot
 * returns the same shimmer layout for every value.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewbinding.BoundView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements BoundView {
	public final ShimmerFrameLayout shimmerLayout;

	public final int kind;

	public ShimmerBinding(@NonNull ShimmerFrameLayout shimmerLayout, int kind) {
		this.kind = kind;
		this.shimmerLayout = shimmerLayout;
	}

	@Override
	@NonNull
	public View getRoot() {
		switch (kind) {
		case 0:
			return shimmerLayout;
		default:
			return shimmerLayout;
		}
	}
}
