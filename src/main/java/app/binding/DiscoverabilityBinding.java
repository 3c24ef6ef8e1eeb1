/*
 * Inflates the discoverability demo layout and holds its progress view, status label, value field
 * and seek bar. Each is found once, under the LinearLayout root, when the binding is constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnoto.components.views.progress.DiscoverabilityProgressView;
import com.ixnoto.viewer.R;

import app.viewbinding.BoundView;

/**
 * The discoverability progress demo (layout/fragment_discoverability_component): the bar, its value
 * label, a value field and the seek bar that drives the bar.
 */
public final class DiscoverabilityBinding implements BoundView {
	public final LinearLayout rootLayout;

	public final DiscoverabilityProgressView discoverabilityProgressView;

	public final TextView tvStatus;

	public final EditText etValue;

	public final SeekBar favSeekbar;

	/**
	 * The lookups are not null-checked, so an id missing from the layout leaves that field null
	 * instead of failing at binding time.
	 */
	private DiscoverabilityBinding(@NonNull LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
		this.discoverabilityProgressView = (DiscoverabilityProgressView) rootLayout.findViewById(R.id.discoverability_progress_view);
		this.tvStatus = (TextView) rootLayout.findViewById(R.id.tv_status);
		this.etValue = (EditText) rootLayout.findViewById(R.id.et_value);
		this.favSeekbar = (SeekBar) rootLayout.findViewById(R.id.fav_seekbar);
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

	@NonNull
	public static DiscoverabilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated detached so a parent can still supply layout params; it is attached
		// only through the addView below.
		View root = inflater.inflate(R.layout.fragment_discoverability_component, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// The root must be a LinearLayout, or this cast throws ClassCastException.
		return new DiscoverabilityBinding((LinearLayout) root);
	}
}
