/*
 * Renders one row of a chat list in three modes: a plain user (bindUser), an inbox conversation
 * with its latest message and relative time (bindInboxItem), and a blocked user with a block
 * toggle (bindBlockedUser). Inflation and view binding happen in initAttributes, after which each
 * bind call fills the bound views, loads the avatar and installs a click or toggle listener that
 * reports to the optional listener fields. The inbox timestamp is formatted by
 * getFormattedTimestampForInbox, which also stores how long the text stays valid in
 * refreshIntervalMs. scheduleTimestampRefresh counts that value down, and detaching zeroes it and
 * disposes the pending avatar decode.
 */
package com.ixnoto.viewer.messenger;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.database.entities.ChatUser;
import com.ixnoto.core.database.entities.ChatUserWithLatestMessage;
import com.ixnoto.core.models.User;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DensityUtils;

import app.core.ImageSize;
import app.shared.core.chat.model.ChatMessageTypes.MessageDirection;
import app.common.core.images.AvatarBitmaps;
import app.dispatch.DispatchHolder;
import app.res.attrs.StyleableIds;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChatUserItemView extends RelativeLayout {
    /**
     * Shared by every instance: the Formatter writes into this builder, so
     * getFormattedTimestampForInbox empties it before each formatting call to keep earlier results
     * from being appended to.
     */
    public static StringBuilder formatBuilder = new StringBuilder(50);
    public static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Within this class it is set only by bindInboxItem and bindBlockedUser; the timestamp code
     * casts it to ChatUserWithLatestMessage and so relies on the inbox binding.
     */
    public ChatUser chatUser;
    public InboxItemListener inboxItemListener;
    public BlockUserListener blockedUserListener;
    /**
     * True only after bindInboxItem; onAttachedToWindow checks it before casting chatUser, so
     * plain and blocked rows do not reach the cast.
     */
    public boolean inboxBound;
    public io.reactivex.disposables.Disposable avatarRequest;
    public @BindView(R.id.chat_user_profile_pic)
    CircleImageView mProfilePic;
    public @BindView(R.id.chat_user_name)
    TextView mChatUserTextView;
    public @BindView(R.id.chat_user_secondary_text)
    TextView mSecondaryTextView;
    public @BindView(R.id.chat_date)
    TextView mChatDateTextView;
    public @BindView(R.id.unread_badge)
    View mUnreadBadge;
    public @BindView(R.id.button_unblock)
    ToggleButton mBlockUnblockToggle;
    /**
     * Holds the value stored by getFormattedTimestampForInbox: 60, 86400 or 604800 for text that
     * goes stale, or -1 for text that does not; scheduleTimestampRefresh lowers it by 60 per call.
     */
    public long refreshIntervalMs;


    /**
     * initAttributes receives null here, so no per-view XML attributes are read.
     */
    public ChatUserItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    /**
     * Prefers the stored avatar bytes: they are decoded on the io scheduler to a square of the
     * item's avatar dimension and set on the main thread, and the disposable is kept so
     * onDetachedFromWindow can cancel it; the empty error handler drops decode failures. With no
     * stored bytes, the avatar URL goes to DispatchHolder together with ic_default_avatar.
     */
    private void setUserAvatar(ChatUser user) {
        if (user.getAvatarImage() != null) {
            avatarRequest = AvatarBitmaps.decodeBitmap(
                    user.getAvatarImage(),
                    new ImageSize(
                        DensityUtils.dpToPx(getResources().getDimension(R.dimen.chat_user_item_avatar_pic_size)),
                        DensityUtils.dpToPx(getResources().getDimension(R.dimen.chat_user_item_avatar_pic_size))
                    )
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(bitmap -> mProfilePic.setImageBitmap(bitmap), e -> {});
        } else {
            DispatchHolder.getInstance().loadImage(user.getAvatarUrl(), mProfilePic, R.drawable.ic_default_avatar);
        }
    }

    /**
     * Must run before any bind call: the layout is inflated into this view with attachToRoot true,
     * and ButterKnife.bind can only find the child views after that.
     */
    public final void initAttributes(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chat_user_item_view, this, true);
        ButterKnife.bind(this);
        setClickable(true);
        int padding = DensityUtils.dpToPx(16);
        setPadding(0, padding, 0, padding);
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, StyleableIds.ChatUserItemView, 0, 0);
        boolean showCompact = false;
        try {
            // Index 0 of the ChatUserItemView styleable is read as the compact flag; the recycle
            // in finally returns the TypedArray even if reading throws.
            showCompact = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
        if (showCompact) {
            applyCompactLayout();
        }
        // Resolves the theme's selectableItemBackground for touch feedback; a zero resourceId
        // means the attribute resolved to a plain colour, which is then taken from data instead.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        int background = outValue.resourceId;
        if (background != 0) {
            setBackgroundResource(background);
        } else {
            setBackgroundColor(outValue.data);
        }
    }

    // Counts the refresh interval down by a minute and re-renders the timestamp once it runs out.
    public void scheduleTimestampRefresh() {
        // -1 is stored for dates more than a week old, so there is nothing to count down.
        if (refreshIntervalMs == -1) {
            return;
        }
        long refreshIntervalMs = this.refreshIntervalMs - 60;
        // Example: after a now label the field holds 60, so the first call yields 0 and
        // re-renders, and getFormattedTimestampForInbox then stores a new interval. Any other
        // value is just lowered by 60 and kept.
        if (((ChatUserWithLatestMessage) chatUser).getTimestamp() != 0 && refreshIntervalMs == 0) {
            mChatDateTextView.setText(getFormattedTimestampForInbox());
        } else {
            this.refreshIntervalMs = refreshIntervalMs;
        }
    }

    public String getFormattedTimestampForInbox() {
        final long timestamp = ((ChatUserWithLatestMessage) chatUser).getTimestamp();
        // A missing timestamp yields an empty label and leaves refreshIntervalMs unchanged.
        if (timestamp == 0) return "";
        long timeAgo;
        formatBuilder.setLength(0);
        timeAgo = System.currentTimeMillis() - timestamp;
        // All three units are truncated from the same elapsed time; for example, 90 minutes gives
        // 0 days, 1 hour and 90 minutes.
        long days = TimeUnit.MILLISECONDS.toDays(timeAgo);
        long hours = TimeUnit.MILLISECONDS.toHours(timeAgo);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeAgo);
        String relativeTimeSpanString;
        // Refresh interval in seconds; -1 means the text never needs refreshing.
        long refresh;
        // The branches are tested in order, so each later one only sees older times. 90 seconds
        // ago gives the now string with 60, 5 hours ago the first date range form with 86400, 3
        // days ago the second form with 604800, and 100 or 400 days ago the abbreviated dates with
        // -1.
        if (minutes < 2) {
            refresh = 60L;
            relativeTimeSpanString = getResources().getString(R.string.chat_now_timestamp);
        } else if (hours < 24) {
            refresh = 86400L;
            relativeTimeSpanString = DateUtils.formatDateRange(getContext(), formatter, timestamp,
                    timestamp, 257).toString();
        } else if (days <= 7) {
            refresh = 604800L;
            relativeTimeSpanString = DateUtils.formatDateRange(getContext(), formatter, timestamp,
                    timestamp, 32770).toString();
        } else if (days <= 334) {
            refresh = -1;
            // Abbreviated date without the year flag.
            relativeTimeSpanString = DateUtils.formatDateRange(getContext(), formatter, timestamp,
                    timestamp, 65536).toString();
        } else {
            refresh = -1;
            // Abbreviated date with the year.
            relativeTimeSpanString = DateUtils.formatDateRange(getContext(), formatter, timestamp,
                    timestamp, 65556).toString();
        }
        // Stored on every non-empty call, so each re-render restarts the countdown that
        // scheduleTimestampRefresh works on.
        refreshIntervalMs = refresh;
        return relativeTimeSpanString;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The inboxBound test short-circuits before the cast, so rows bound as plain or blocked
        // users hide the date instead of failing the cast.
        if (inboxBound && ((ChatUserWithLatestMessage) chatUser).getTimestamp() != 0) {
            mChatDateTextView.setText(getFormattedTimestampForInbox());
            mChatDateTextView.setVisibility(View.VISIBLE);
        } else {
            mChatDateTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the countdown; for inbox rows, onAttachedToWindow formats the text again and
        // stores a fresh interval. Disposing the decode stops its callback from setting a bitmap
        // on a detached view.
        refreshIntervalMs = 0L;
        RestManager.disposeQuietly(avatarRequest);
    }

    public void setBlockedUserItemViewListener(BlockUserListener blockedUserListener) {
        this.blockedUserListener = blockedUserListener;
    }

    public void setInboxItemViewListener(InboxItemListener inboxItemListener) {
        this.inboxItemListener = inboxItemListener;
    }

    public void bindUser(final User user) {
        setUserAvatar(ChatUser.convertFromUser(user));
        inboxBound = false;
        applyCompactLayout();
        com.squareup.phrase.Phrase mentionFormat = com.squareup.phrase.Phrase.from("@{username}");
        mentionFormat.put("username", user.getUsername());
        String mentionVal = mentionFormat.format().toString();
        mSecondaryTextView.setText(mentionVal);
        mChatUserTextView.setText(user.getDisplayName());
        setOnClickListener(view -> {
            if (inboxItemListener != null) {
                inboxItemListener.onInboxItemClicked(ChatUser.convertFromUser(user));
            }
        });
    }

    /**
     * Rebinding a recycled row replaces its text, badge visibility and click target.
     */
    public void bindInboxItem(final ChatUserWithLatestMessage chatUserWithLatestMessage) {
        chatUser = chatUserWithLatestMessage;
        inboxBound = true;
        setUserAvatar(chatUserWithLatestMessage);
        // Outgoing messages pass through the inbox_outgoing_message_prefix format string with the
        // message as its argument; incoming ones are shown as they are.
        if (chatUserWithLatestMessage.getMessageDirection() == MessageDirection.OUTGOING) {
            mSecondaryTextView.setText(String.format(getContext().getString(
                    R.string.inbox_outgoing_message_prefix), chatUserWithLatestMessage.getLatestMessage()));
        } else {
            mSecondaryTextView.setText(chatUserWithLatestMessage.getLatestMessage());
        }
        mChatUserTextView.setText(chatUserWithLatestMessage.getFullName());
        if (chatUserWithLatestMessage.hasUnreadMessages()) {
            mUnreadBadge.setVisibility(VISIBLE);
        } else {
            mUnreadBadge.setVisibility(GONE);
        }
        setOnClickListener(view -> {
            if (inboxItemListener != null) {
                inboxItemListener.onInboxItemClicked(chatUserWithLatestMessage);
            }
        });

        // When the row is not yet attached, onAttachedToWindow sets the timestamp text and its
        // visibility instead.
        if (isAttachedToWindow()) {
            mChatDateTextView.setText(getFormattedTimestampForInbox());
        }
    }

    /**
     * The toggle's checked state is set from isBlocked before the new listener is installed, so
     * that initial state is not reported as a toggle.
     */
    public void bindBlockedUser(ChatUser chatUser) {
        this.chatUser = chatUser;
        inboxBound = false;
        applyCompactLayout();
        mBlockUnblockToggle.setVisibility(VISIBLE);
        mBlockUnblockToggle.setEnabled(true);
        mBlockUnblockToggle.setChecked(this.chatUser.isBlocked());
        mBlockUnblockToggle.setOnCheckedChangeListener((compoundButton, checked) -> {
            // The listener removes itself and, when a listener field is set, disables the toggle.
            // A row therefore reports at most one change until it is bound again, which re-enables
            // the toggle and installs a new listener.
            mBlockUnblockToggle.setOnCheckedChangeListener(null);
            if (blockedUserListener != null) {
                mBlockUnblockToggle.setEnabled(false);
                blockedUserListener.onBlockToggled(checked, this.chatUser.getJid());
            }
        });
        setUserAvatar(chatUser);
        applyCompactLayout();
        com.squareup.phrase.Phrase mentionFormat = com.squareup.phrase.Phrase.from("@{username}");
        mentionFormat.put("username", chatUser.getUsername());
        String mentionVal = mentionFormat.format().toString();
        mSecondaryTextView.setText(mentionVal);
        mChatUserTextView.setText(chatUser.getFullName());
    }

    public final void applyCompactLayout() {
        // Shrinks the avatar to 40dp by editing its existing layout params, limits the secondary
        // text to one black line and hides the date.
        int profileImageSize = DensityUtils.dpToPx(40);
        mProfilePic.getLayoutParams().height = profileImageSize;
        mProfilePic.getLayoutParams().width = profileImageSize;
        mSecondaryTextView.setMaxLines(1);
        mSecondaryTextView.setTextColor(getResources().getColor(R.color.black));
        mChatDateTextView.setVisibility(GONE);
    }

    /**
     * For inbox rows the argument is the bound ChatUserWithLatestMessage; for plain users it is a
     * fresh ChatUser converted from the User.
     */
    public interface InboxItemListener {
        void onInboxItemClicked(ChatUser user);
    }

    /**
     * toBlock is the toggle's new checked state, and jid identifies the bound chatUser.
     */
    public interface BlockUserListener {
        void onBlockToggled(boolean toBlock, String jid);
    }

    public interface SimpleInboxItemListener extends InboxItemListener {}
}
