/*
 * Inflates the components demo list and keeps a reference to each demo button, so the owning
 * screen can wire one click handler per button. Every button is found once, under the ScrollView
 * root, when the binding is constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnoto.viewer.R;

import app.viewbinding.BoundView;

/**
 * The admin components demo list (layout/components_list): a ScrollView holding one button per demo.
 */
public final class ComponentsListBinding implements BoundView {
	public final ScrollView rootLayout;

	public final Button btnComponent;
	public final Button btnGalleryPromptBanner;
	public final Button btnPullRefreshBanner;
	public final Button btnUploadSettings;
	public final Button btnUploadStatus;
	public final Button btnUploadInfo;
	public final Button btnUploadProgress;
	public final Button btnUpdateBanner;
	public final Button btnStatsStrip;
	public final Button btnDiscoverabilityProgress;
	public final Button btnDiscoverabilityProgressAmbassador;
	public final Button btnFeatureComingSoonView;

	/**
	 * The lookups are cast without a null check, so a button id absent from the layout leaves that
	 * field null instead of failing here.
	 */
	private ComponentsListBinding(@NonNull ScrollView rootLayout) {
		this.rootLayout = rootLayout;
		this.btnComponent = (Button) rootLayout.findViewById(R.id.btn_component);
		this.btnGalleryPromptBanner = (Button) rootLayout.findViewById(R.id.btn_gallery_prompt_banner);
		this.btnPullRefreshBanner = (Button) rootLayout.findViewById(R.id.btn_pull_refresh_banner);
		this.btnUploadSettings = (Button) rootLayout.findViewById(R.id.btn_upload_settings);
		this.btnUploadStatus = (Button) rootLayout.findViewById(R.id.btn_upload_status);
		this.btnUploadInfo = (Button) rootLayout.findViewById(R.id.btn_upload_info);
		this.btnUploadProgress = (Button) rootLayout.findViewById(R.id.btn_upload_progress);
		this.btnUpdateBanner = (Button) rootLayout.findViewById(R.id.btn_update_banner);
		this.btnStatsStrip = (Button) rootLayout.findViewById(R.id.btn_stats_strip);
		this.btnDiscoverabilityProgress = (Button) rootLayout.findViewById(R.id.btn_discoverability_progress);
		this.btnDiscoverabilityProgressAmbassador = (Button) rootLayout.findViewById(R.id.btn_discoverability_progress_ambassador);
		this.btnFeatureComingSoonView = (Button) rootLayout.findViewById(R.id.btn_feature_coming_soon_view);
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

	@NonNull
	public static ComponentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The view is inflated detached, so a given parent still supplies its layout params. The
		// view is attached only by the addView below, and only when attachToParent is true.
		View root = inflater.inflate(R.layout.components_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// The layout's root element must be a ScrollView; any other root throws ClassCastException
		// at this cast.
		return new ComponentsListBinding((ScrollView) root);
	}
}
