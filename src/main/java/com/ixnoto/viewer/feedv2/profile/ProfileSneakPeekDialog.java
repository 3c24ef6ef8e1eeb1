/*
 * Shows a compact profile preview for one user in a dialog: name, handle, avatar and a short grid
 * of the user's photos. newInstance puts the user into the arguments bundle, and onCreateView
 * unwraps it and fills the header and grid. onActivityCreated then builds the view model from the
 * username and subscribes mPhotosObserver to its photo results, which drive the progress bar, the
 * adapter contents and the no-connection empty state. onActivityCreated reads mUser, so it depends
 * on onCreateView having run first, which the fragment lifecycle ensures.
 */
package com.ixnoto.viewer.feedv2.profile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.images.ImageLoaderProvider;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.sdk.rest.RestResult;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.User;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.recyclerview.EmptyStateRecyclerView;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.photos.PhotosAdapter;
import com.ixnoto.widgets.SpacingItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import f.b.k.p_2;
import app.util.DensityUtils;

import java.util.List;

import m.a.a.a.h;

import org.parceler.Parcels;

public class ProfileSneakPeekDialog extends h {

    public static final String TAG = ProfileSneakPeekDialog.class.getName();
    /**
     * Prefixed with the class name in TAG, which keeps the key apart from keys that other classes
     * put into a bundle.
     */
    public static final String ARG_USER_KEY = TAG + ".ARG_USER";
    public Unbinder mUnbinder;

    @BindView(R.id.feed_profile_full_name)
    public TextView mFullName;

    @BindView(R.id.feed_profile_follower_count)
    public TextView mFollowerCount;

    @BindView(R.id.feed_profile_username)
    public TextView mUsername;

    @BindView(R.id.feed_profile_avatar_image)
    public CircleImageView mAvatar;

    @BindView(R.id.feed_profile_recycler_view)
    public EmptyStateRecyclerView mPhotosRecyclerView;

    @BindView(R.id.feed_profile_empty_state_view)
    public EmptyStateView mEmptyStateView;

    @BindView(R.id.feed_profile_progress_bar)
    public ProgressBar mProgressBar;

    public boolean mIsPortrait;

    public User mUser;

    public ProfileSneakPeekViewModel mViewModel;

    public PhotosAdapter mPhotosAdapter;

    /**
     * Shown by the recycler view when it has no photos, with the no-connection icon and message;
     * every other slot is left at 0 or null.
     */
    public final EmptyStateView.EmptyState noConnectionState = new EmptyStateView.EmptyState(
            0,
            R.drawable.ic_noconnection,
            0,
            0,
            R.string.cannot_reach_500px,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null);

    /**
     * Parcels.wrap lets the user travel in the arguments bundle; onCreateView reverses it with
     * Parcels.unwrap under the same key.
     */
    public static ProfileSneakPeekDialog newInstance(User user) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER_KEY, Parcels.wrap(user));

        ProfileSneakPeekDialog fragment = new ProfileSneakPeekDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the dialog was created without arguments, mUser is still null at this point and this
        // line throws.
        ProfileSneakPeekViewModelFactory profileSneakPeekViewModelFactory = new ProfileSneakPeekViewModelFactory(mUser.getUsername());
        mViewModel = p_2.j_2.a(this, profileSneakPeekViewModelFactory).a(ProfileSneakPeekViewModel.class);
        mViewModel.getPhotosResource().observe(this, mPhotosObserver);
    }

    @Override
    public int j() {
        return 11;
    }

    @Override
    public float k() {
        return 6;
    }

    @Override
    public boolean m() {
        return false;
    }

    @Override
    public boolean n() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_profile_sneak_peek, container, false);
        mUnbinder = ButterKnife.bind(this, v);

        // Recomputed on every view creation, so a view recreated after rotation picks the matching
        // row height below.
        mIsPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        if (getArguments() != null) {
            mUser = (User) Parcels.unwrap(getArguments().getParcelable(ARG_USER_KEY));
        }

        f().getWindow().setBackgroundDrawableResource(R.drawable.dialog_fragment_inset);
        mUsername.setText(getString(R.string.username_with_at, mUser.getUsername()));
        mFullName.setText(mUser.getDisplayName());
        mEmptyStateView.setEmptyState(noConnectionState);
        ImageLoaderProvider.getInstance().loadWithPlaceholder(mUser.getAvatarUrl(), mAvatar,
                R.drawable.ic_default_avatar);

        mPhotosAdapter = new PhotosAdapter();
        mPhotosAdapter.interactive = false;
        GreedoLayoutManager layoutManager = new ProfileSneakPeekLayoutManager(this, mPhotosAdapter);
        // Rows are taller in portrait, 141dp against 100dp in landscape, converted to pixels by
        // DensityUtils.dpToPx.
        int desiredRowHeight;
        if (mIsPortrait) {
            desiredRowHeight = DensityUtils.dpToPx(141f);
        } else {
            desiredRowHeight = DensityUtils.dpToPx(100f);
        }
        // Rows get a fixed height of desiredRowHeight and the grid a maximum of two rows; in
        // portrait that is two 141dp rows separated by the 2dp item spacing.
        layoutManager.setFixedHeight(true);
        layoutManager.setMaxRowHeight(desiredRowHeight);
        layoutManager.setMaxRows(2);
        int spacing = DensityUtils.dpToPx(2f);
        mPhotosRecyclerView.setLayoutManager(layoutManager);
        mPhotosRecyclerView.setAdapter(mPhotosAdapter);
        mPhotosRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        // Linking the empty-state view lets updateEmptyVisibility in the observer show
        // noConnectionState when the grid holds no items.
        mPhotosRecyclerView.setEmptyStateView(mEmptyStateView);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the view fields stay null until the next
        // onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // -1 and -2 are the platform values of MATCH_PARENT and WRAP_CONTENT, so the window spans
        // the full width and is only as tall as its content.
        f().getWindow().setLayout(-1, -2);
    }

    /**
     * Ordinal 3 shows the progress bar, 0 hides it and hands the list to the adapter, 4 hides it
     * and lets the recycler view decide on the empty state; any other ordinal changes nothing.
     * Reordering the status enum therefore changes which branch runs.
     */
    public Observer<RestResult<List<Photo>>> mPhotosObserver = photosResource -> {
        // Dispatches on the ordinal of the resource status
        switch (photosResource.status.ordinal()) {
            case 3:
                mProgressBar.setVisibility(View.VISIBLE);
                break;

            case 0:
                mProgressBar.setVisibility(View.GONE);
                mPhotosAdapter.setItems(photosResource.data);
                break;

            case 4:
                mProgressBar.setVisibility(View.GONE);
                mPhotosRecyclerView.updateEmptyVisibility();
                break;

            default:
                break;
        }
    };
}
