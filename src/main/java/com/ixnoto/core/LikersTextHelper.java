/*
 * Fills a TextView with a photo's likers line. With no liker list it shows only the like count;
 * otherwise it shows the first liker's name as a tappable span, then a count of the others.
 */
package com.ixnoto.core;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnoto.core.models.User;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;

import java.util.List;

/** The likers line of a photo: its first liker's name (tapping it opens that user) and how many others like it. */
public final class LikersTextHelper {

    /**
     * userId is the tapped liker's id, and helper is the object that bind returned.
     */
    public interface OnUserClickListener {
        void onUserClicked(LikersTextHelper helper, int userId);
    }

    public static LikersTextHelper bind(Photo photo, OnUserClickListener listener, TextView textView) {
        // The helper holds no state; it only identifies this binding to the listener on each tap.
        LikersTextHelper helper = new LikersTextHelper();
        Resources resources = textView.getResources();
        int count = photo.getLikesCount();
        List<User> likers = photo.getLikedBy();
        if (likers == null || likers.isEmpty()) {
            // For example, count 3 with no likers gives the plural string for 3.
            textView.setText(resources.getQuantityString(R.plurals.likes, count, count));
            return helper;
        }
        User first = likers.get(0);
        SpannableStringBuilder text = new SpannableStringBuilder(first.getDisplayName());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onUserClicked(helper, first.getId());
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The others are counted from likesCount, not from the list: count 5 appends the plural
        // for 4, while count 1 or less shows the name alone.
        if (count > 1) {
            text.append(resources.getQuantityString(R.plurals.likers_and_others, count - 1, count - 1));
        }
        textView.setText(text);
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return helper;
    }
}
