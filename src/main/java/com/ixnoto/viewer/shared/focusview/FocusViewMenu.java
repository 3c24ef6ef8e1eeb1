/*
 * Bottom sheet menu for a photo that lets the viewer follow or unfollow its owner, message the
 * owner, share the photo's web page link or report the photo. newInstance stores the photo in the
 * fragment arguments. onCreateView binds the views, unwraps the photo, labels the buttons with the
 * owner's username and registers a ModelEventBus listener so later owner updates relabel the
 * follow button. onDestroyView cancels the latest follow request and removes that registration,
 * mirroring the setup in onCreateView. After the first layout pass the sheet is forced open.
 */
package com.ixnoto.viewer.shared.focusview;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.chat.ChatClient;
import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.utils.ChatUtils;
import com.ixnoto.core.utils.FollowUtils;
import com.ixnoto.sdk.events.ModelEventBus;
import com.ixnoto.sdk.events.ModelEventListener;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.messenger.chat.ChatActivity;
import com.ixnoto.components.fragments.ReportContentFragment;

import org.parceler.Parcels;

public class FocusViewMenu extends BottomSheetDialogFragment {

    private static final String TAG = FocusViewMenu.class.getName();
    /**
     * Argument key built from the fully qualified class name plus ".photo".
     */
    private static final String ARG_PHOTO = TAG + ".photo";

    @Bind(R.id.focus_overflow_follow_button)
    TextView mFollowButton;

    @Bind(R.id.focus_overflow_message_button)
    TextView mMessageButton;

    private Photo photo;

    /**
     * Holds the Disposable from the most recent follow toggle. Each click overwrites it, so
     * onDestroyView disposes only the latest one.
     */
    private io.reactivex.rxjava3.disposables.Disposable subscription;

    /**
     * ModelEventBus calls this when a watched User changes, and the follow label is then
     * recomputed from that user's following flag.
     */
    private ModelEventListener<User> userUpdateListener = new ModelEventListener<User>() {
        @Override
        public void onModelChanged(User user) {
            updateFollowButton(user);
        }
    };

    public static String getTAG() {
        return TAG;
    }

    /**
     * Photo is wrapped with Parcels so it can travel in the argument Bundle and be unwrapped again
     * in onCreateView.
     */
    public static FocusViewMenu newInstance(Photo photo) {

        FocusViewMenu menu = new FocusViewMenu();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PHOTO, Parcels.wrap(photo));
        menu.setArguments(bundle);

        return menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_focus_view_overflow, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, photo stays null and the share, report and message handlers do
        // nothing.
        if (getArguments() != null) {
            photo = Parcels.unwrap(getArguments().getParcelable(ARG_PHOTO));
            updateFollowButton(photo.getUser());
            mMessageButton.setText(getString(R.string.message_username, photo.getUser().getUsername()));
        }

        // keep the follow button in sync with changes to the photo owner
        ModelEventBus.getInstance()
                .addListener(userUpdateListener)
                .addModel(photo.getUser());

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first call, so the expand step runs once and not on
        // every later layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // show the bottom sheet fully expanded once it has been laid out
                FrameLayout bottomSheet = (FrameLayout) (((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet));
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // 3 is BottomSheetBehavior.STATE_EXPANDED.
                behavior.setState(3);
            }
        });
    }

    @OnClick(R.id.focus_overflow_follow_button)
    public void onFollowClick(View view) {

        // toggleFollow gets the owner, the button to update and the root view for feedback shown
        // as a toast. The returned Disposable is kept so the request can be cancelled when the
        // view is destroyed.
        subscription = FollowUtils.toggleFollow(photo.getUser(), mFollowButton, getView(), FollowUtils.FeedbackStyle.TOAST);
    }

    @OnClick(R.id.focus_overflow_message_button)
    public void onMessageClick(View view) {

        // Three outcomes: no chat connection shows a snackbar; an owner whose JID, built from the
        // user id, is marked unavailable gets a dialog; otherwise ChatActivity opens. The sheet is
        // dismissed only in the last case.
        if (photo != null) {

            if (!ChatClient.getInstance().isConnected()) {
                Snackbar.make(getView(), R.string.messenger_status_error, Snackbar.LENGTH_LONG).show();
            } else if (ChatUtils.isChatUnavailable(ChatUser.convertUserIdToJid(String.valueOf(photo.getUser().getId())))) {
                ChatUtils.createChatUnavailableDialog(getContext()).show();
            } else {
                startActivity(ChatActivity.newIntent(getActivity(), ChatUser.convertFromUser(photo.getUser())));
                dismiss();
            }
        }
    }

    @OnClick(R.id.focus_overflow_share_button)
    public void onShareClick(View view) {

        if (photo != null) {
            // Sends the web page URL as plain text through a chooser titled with the share_via
            // string, then closes the sheet.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, photo.getWebPageUrl());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            dismiss();
        }
    }

    @OnClick(R.id.focus_overflow_report_button)
    public void onReportClick(View view) {

        if (photo != null) {
            // The report fragment gets the owner id and photo id and is shown on the activity's
            // fragment manager, so dismissing this sheet afterwards does not close it.
            ReportContentFragment.newPhotoInstance(photo.getUserId(), photo.getId()).show(getActivity().getSupportFragmentManager(), null);
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a pending follow request before the listener is removed.
        RestManager.unsubscribe(subscription);

        ModelEventBus.getInstance()
                .removeListener(userUpdateListener)
                .removeModel(photo.getUser());
    }

    /**
     * The label's wording comes from the passed user's following flag, but the username always
     * comes from the photo's owner. The button is enabled on every call, whatever its prior state.
     */
    private void updateFollowButton(User user) {

        if (user.getFollowing()) {
            mFollowButton.setText(getString(R.string.unfollow_username, photo.getUser().getUsername()));
        } else {
            mFollowButton.setText(getString(R.string.follow_username, photo.getUser().getUsername()));
        }
        mFollowButton.setEnabled(true);
    }
}
