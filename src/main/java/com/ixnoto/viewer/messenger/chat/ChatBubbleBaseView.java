/*
 * Renders one chat message bubble: the message text with tappable links, a relative sent time and
 * an optional date header. bindMessage stores the item and sets the text, while the time and date
 * are only formatted in onAttachedToWindow, because they depend on the current clock.
 * getFormattedTimestampForChatMessage also sets refreshInterval. refreshTimestamp counts that
 * value down by 60 on each call and reformats when it reaches zero. All instances share one static
 * StringBuilder and Formatter, which are cleared before each use.
 */
package com.ixnoto.viewer.messenger.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import butterknife.BindView;

import com.ixnoto.viewer.R;

import app.px.core.chat.items.ChatMessageItem;
import app.px.core.chat.messages.ChatMessageTypes;
import app.core.DeepLinkRouter;
import app.px.core.time.ChatDateUtils;
import app.px.viewer.messenger.chat.ChatUrlClickableSpan;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChatBubbleBaseView extends RelativeLayout {

    /**
     * Shared by every bubble. Each formatting method resets its length to zero first, otherwise
     * DateUtils output would be appended to the previous result.
     */
    public static StringBuilder formatBuilder = new StringBuilder(50);

    /**
     * Writes into formatBuilder. The default locale is read once, when the class loads.
     */
    public static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    @BindView(R.id.chat_message_text) public TextView mChatMessageText;

    @BindView(R.id.chat_message_date) public TextView mChatDateText;

    @BindView(R.id.chat_message_sent_time) public TextView mChatSentTimeText;

    public DeepLinkRouter deepLinkHelper;

    public ChatMessageItem chatMessage;

    //Defines how long to wait before refreshing the timestamp
    public long refreshInterval;

    /**
     * Set by the caller on each bind. onAttachedToWindow uses it to decide whether the date header
     * is shown.
     */
    public boolean showDate;

    public ChatBubbleBaseView(Context context) {
        super(context);
    }

    /**
     * Assumes chatMessageItem and its content are non-null. The sent time and date views are not
     * touched here.
     */
    public void bindMessage(ChatMessageItem chatMessageItem, boolean showDate) {
        this.chatMessage = chatMessageItem;
        this.showDate = showDate;

        ChatMessageTypes message = chatMessageItem.content;
        if (!TextUtils.isEmpty(message.text)) {
            setUpText(mChatMessageText, message.text);
        } else {
            mChatMessageText.setText("");
        }
    }

    public String getFormattedDateForChatMessage() {
        long date = chatMessage.content.timestamp;
        // A daysAgo of 0 gives the today string, 1 to 6 gives the weekday name, and 7 or more
        // gives a full date from ChatDateUtils. A negative difference also falls into the weekday
        // branch.
        long daysAgo = ChatDateUtils.dayDifference(date);
        formatBuilder.setLength(0);

        if (daysAgo == 0) {
            return getResources().getString(R.string.chat_today);
        } else if (daysAgo < 7) {
            return DateUtils.formatDateRange(getContext(),
                    formatter,
                    date,
                    date,
                    DateUtils.FORMAT_SHOW_WEEKDAY).toString();
        } else {
            return ChatDateUtils.formatDate(new Date(date));
        }
    }

    public String getFormattedTimestampForChatMessage() {
        long time = chatMessage.content.timestamp;
        // A zero timestamp yields an empty string and leaves refreshInterval unchanged.
        if (time == 0) {
            return "";
        }

        formatBuilder.setLength(0);
        long now = System.currentTimeMillis();

        long delta = now - time;
        String stringOutput;
        long nextRefreshInterval = -1;

        // toMinutes truncates, so a delta of 119,999 ms counts as 1 minute and shows the now
        // string. A message from 3 minutes ago (180,000 ms) takes the second branch. A negative
        // delta, from a timestamp ahead of the clock, also shows now.
        if (TimeUnit.MILLISECONDS.toMinutes(delta) < 2) {
            //update every minute
            nextRefreshInterval = 60;
            stringOutput = getResources().getString(R.string.chat_now_timestamp);
        } else if (TimeUnit.MILLISECONDS.toMinutes(delta) < 6) {
            //update every 6 minutes
            nextRefreshInterval = 60 * 6;
            stringOutput = ChatDateUtils.formatTimeOfDay(time);
        } else {
            //we don't want to update anymore
            stringOutput = DateUtils.formatDateRange(getContext(),
                    formatter,
                    time,
                    time,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_CAP_AMPM).toString();
        }
        // -1 tells refreshTimestamp to stop. The values 60 and 360 are counted down by 60 per
        // call, so the text is reformatted on the next call or on the sixth.
        refreshInterval = nextRefreshInterval;
        return stringOutput;
    }

    private void setUpText(final TextView textView, String text) {
        Spannable accum = new SpannableString(text);
        // Mask 1 is Linkify.WEB_URLS, so only web addresses are detected.
        LinkifyCompat.addLinks(accum, 1);

        SpannableStringBuilder sb = null;

        URLSpan[] urlSpans = accum.getSpans(0, text.length(), URLSpan.class);

        if (urlSpans.length != 0) {
            // The builder starts from the plain String, so it carries none of the URLSpans. Each
            // detected link range gets a ChatUrlClickableSpan that wraps the original span
            // instead.
            sb = new SpannableStringBuilder(text);
            for (URLSpan span : urlSpans) {
                ClickableSpan myActivityLauncher =
                        new ChatUrlClickableSpan(this, span);
                sb.setSpan(myActivityLauncher, accum.getSpanStart(span),
                        accum.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Without LinkMovementMethod the TextView would not route taps to the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }


        textView.setText(sb == null ? accum : sb);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Covers a view attached before any bind, as well as messages with no timestamp.
        if (chatMessage == null || chatMessage.content.timestamp == 0) {
            mChatSentTimeText.setText("");
            mChatDateText.setVisibility(GONE);
            return;
        }

        mChatSentTimeText.setText(getFormattedTimestampForChatMessage());

        if (showDate) {
            mChatDateText.setVisibility(VISIBLE);
            mChatDateText.setText(getFormattedDateForChatMessage());
        } else {
            mChatDateText.setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Zeroing keeps refreshTimestamp past its -1 guard. Later ticks then go to -60, -120 and
        // so on and never reach zero, so no reformat happens until the next attach recomputes the
        // interval.
        refreshInterval = 0;
    }

    public void setDeepLinkHelper(DeepLinkRouter deepLinkHelper) {
        this.deepLinkHelper = deepLinkHelper;
    }

    public void refreshTimestamp() {
        if (refreshInterval == -1 || chatMessage == null) {
            return;
        }

        // Example: with refreshInterval 360, successive calls leave 300, 240, 180, 120 and 60. The
        // sixth call computes 0 and reformats, which also sets a fresh interval.
        long timerTick = refreshInterval - 60;
        if (chatMessage.content.timestamp != 0 && timerTick == 0) {
            mChatSentTimeText.setText(getFormattedTimestampForChatMessage());
        } else {
            refreshInterval = timerTick;
        }
    }
}
