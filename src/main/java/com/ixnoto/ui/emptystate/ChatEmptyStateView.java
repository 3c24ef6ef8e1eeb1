/*
 * Shows an empty chat placeholder with a title, a message and two round avatars. The base
 * constructor calls inflateLayout, which inflates the layout and binds the views through
 * ButterKnife, and then configureLayout, which fixes the height at 250 dp. Callers fill the view
 * with bindChatData, or set one avatar at a time with setAvatar. Both paths end in loadAvatar,
 * which ignores a blank URL and otherwise passes the URL and target view to the shared image
 * loader.
 */
package com.ixnoto.ui.emptystate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DensityUtils;

import app.base.core.images.PxImageLoader;
import app.base.core.images.ImageLoaderProvider;

public class ChatEmptyStateView extends EmptyStateBaseView {

    @BindView(R.id.empty_state_avatar_first) public CircleImageView mAvatarFirst;
    @BindView(R.id.empty_state_avatar_second) public CircleImageView mAvatarSecond;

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
        // Runs from the base constructor, before this class's constructor body. The two avatar
        // fields have no initializers, so nothing overwrites the views bound here afterwards.
        ButterKnife.bind(this);
    }

    @Override
    public void configureLayout() {
        getContext();
        // LayoutParams take pixel sizes, so 250 dp is converted to pixels here. The view fills the
        // parent's width.
        int height = DensityUtils.dpToPx(250.0F);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * A zero title or message resource hides that line. A null or empty URL leaves that avatar as
     * it was.
     */
    public void bindChatData(ChatData emptyData) {
        setTextOrHide(mTitleView, emptyData.titleRes);
        setTextOrHide(mMessageView, emptyData.messageRes);

        loadAvatar(emptyData.firstAvatarUrl, mAvatarFirst);
        loadAvatar(emptyData.secondAvatarUrl, mAvatarSecond);
    }

    public final void loadAvatar(String avatarUrl, CircleImageView target) {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches the loader,
        // and the view keeps its current image.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }

        ImageLoaderProvider provider = ImageLoaderProvider.getInstance();
        ((PxImageLoader) provider.loader).load(provider.context, avatarUrl, target);
    }

    public void setAvatar(String avatarUrl, AvatarSlot slot) {
        // As with any enum switch in Java, a null slot throws NullPointerException here.
        switch (slot) {
            case FIRST_AVATAR:
                loadAvatar(avatarUrl, mAvatarFirst);
                break;
            case SECOND_AVATAR:
                loadAvatar(avatarUrl, mAvatarSecond);
                break;
        }
    }

    public enum AvatarSlot {
        FIRST_AVATAR,
        SECOND_AVATAR
    }

    /**
     * Holds the two avatar URLs beside the inherited title and message resource ids. bindChatData
     * reads all four.
     */
    public static class ChatData extends EmptyStateParams {
        public String firstAvatarUrl;
        public String secondAvatarUrl;

        public ChatData(int titleRes, int messageRes, String firstAvatarUrl, String secondAvatarUrl) {
            super(titleRes, messageRes);
            this.firstAvatarUrl = firstAvatarUrl;
            this.secondAvatarUrl = secondAvatarUrl;
        }
    }
}
