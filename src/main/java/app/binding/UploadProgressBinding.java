/*
 * Binds the upload progress demo by inflating its layout and resolving four child views in the
 * private constructor, so inflate is the only way to get an instance. The fields are final and are
 * set once from the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnoto.viewer.R;

import app.viewbinding.BoundView;

/**
 * The upload progress demo (layout/fragment_upload_progress_component): the container of the upload
 * item, its value label, a value field and the seek bar that drives the item's progress.
 */
public final class UploadProgressBinding implements BoundView {
	public final LinearLayout rootLayout;

	public final FrameLayout flItemView;

	public final TextView tvStatus;

	public final EditText etValue;

	public final SeekBar favSeekbar;

	private UploadProgressBinding(@NonNull LinearLayout rootLayout) {
		this.rootLayout = rootLayout;
		// Each cast assumes the layout's view class; a different class throws ClassCastException
		// when the binding is built.
		this.flItemView = (FrameLayout) rootLayout.findViewById(R.id.fl_item_view);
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
	public static UploadProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_upload_progress_component, parent, false);
		// A non-null parent is required whenever attachToParent is true, or addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// The root is cast to LinearLayout, so the layout's top view must be one.
		return new UploadProgressBinding((LinearLayout) root);
	}
}
