/*
 * Incoming-message bubble that adds the sender's avatar to ChatBubbleBaseView. The constructor
 * inflates its own layout into the view and binds the fields before anything else, so bindMessage
 * can rely on the avatar and text views existing.
 */
package com.ixnoto.viewer.messenger.chat;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DensityUtils;

import app.px.core.chat.items.ChatMessageItem;
import com.ixnoto.core.images.ImageLoaderProvider;

public class IncomingChatBubbleView extends ChatBubbleBaseView {

    @BindView(R.id.chat_user_profile_pic) public CircleImageView mChatUserProfilePic;

    public IncomingChatBubbleView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.incoming_chat_bubble_view, this, true);

        ButterKnife.bind(this);

        // Pads 16 dp on the left and right, converted to pixels for the current screen density.
        // Top and bottom stay 0.
        int padding = DensityUtils.dpToPx(16.0F);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void bindMessage(ChatMessageItem chatMessageItem, boolean showDate) {
        super.bindMessage(chatMessageItem, showDate);

        // A bitmap the item already holds is used directly. Otherwise the URL is handed to the
        // image loader together with the default avatar drawable.
        if(chatMessageItem.avatarBitmap != null) {
            mChatUserProfilePic.setImageBitmap(chatMessageItem.avatarBitmap);
        } else {
            ImageLoaderProvider.getInstance().load(chatMessageItem.avatarUrl,
                    mChatUserProfilePic,
                    R.drawable.ic_default_avatar);
        }
    }
}
