/*
 * Shows a chat empty state with a title, a message and two circular avatars. The base constructor
 * calls inflateLayout and applyLayoutParams, so the avatar views are bound before this class's
 * constructor bodies run. Callers pass a ChatEmptyState to bindState, which sets the texts through
 * the base hide-when-zero rule and loads each avatar URL through the image loader. setAvatar can
 * replace a single avatar later.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.DensityUtils;
import com.ixnoto.network.images.ImageLoader;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import lombok.Builder;

public class ChatEmptyStateView extends EmptyStateBaseView {

    /**
     * These fields have no initializer on purpose: the views are bound inside the superclass
     * constructor, and a field initializer would run afterwards and overwrite them.
     */
    @BindView(R.id.empty_state_avatar_first)
    CircleImageView mAvatarFirst;

    @BindView(R.id.empty_state_avatar_second)
    CircleImageView mAvatarSecond;

    public ChatEmptyStateView(Context context) {
        super(context);
    }

    public ChatEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.chat_empty_state_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void applyLayoutParams() {
        // The view is as wide as its parent and 250 dp tall, converted to pixels for the current
        // display density.
        setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(250.0F, getContext())));
    }

    public void bindState(ChatEmptyState state) {
        setTextResource(mTitleView, state.titleResId);
        setTextResource(mMessageView, state.messageResId);
        loadAvatar(state.avatarUrlFirst, mAvatarFirst);
        loadAvatar(state.avatarUrlSecond, mAvatarSecond);
    }

    private void loadAvatar(String imageUrl, CircleImageView view) {
        // A null or empty URL leaves the avatar untouched, so it keeps whatever image the layout
        // or an earlier load gave it.
        if (TextUtils.isEmpty(imageUrl)) return;
        ImageLoader.getInstance()
                .loadImage(imageUrl, view);
    }

    public void setAvatar(String imageUrl, AvatarSlot slot) {
        // slot must not be null, because switching on a null enum throws a NullPointerException.
        switch (slot) {
            case FIRST_AVATAR:
                loadAvatar(imageUrl, mAvatarFirst);
                break;
            case SECOND_AVATAR:
                loadAvatar(imageUrl, mAvatarSecond);
                break;
        }
    }

    public enum AvatarSlot {
        FIRST_AVATAR, SECOND_AVATAR
    }

    public static class ChatEmptyState extends EmptyStateBaseView.EmptyStateContent {
        private String avatarUrlFirst;
        private String avatarUrlSecond;

        /**
         * Lombok makes a builder from this constructor, so its setters use the parameter names,
         * such as chatUserAvatarUrlFirst, not the field names.
         */
        @Builder
        public ChatEmptyState(int titleResId, int messageResId, String chatUserAvatarUrlFirst, String chatUserAvatarUrlSecond) {
            super(titleResId, messageResId);
            this.avatarUrlFirst = chatUserAvatarUrlFirst;
            this.avatarUrlSecond = chatUserAvatarUrlSecond;
        }
    }
}
