/*
 * Builds a "liked by" line for a photo that names as many likers as fit on one line of a TextView
 * and sums up the rest as a count, with each shown name clickable. setLikedByText sets the text at
 * once if the view already has a width, and also waits for the next layout pass to rebuild it.
 * buildLikedByText measures names against that width and passes the joined names to
 * formatLikedByText, which picks the string resource. Each name carries a UserLikedLinkSpan whose
 * URL is the user's id, which is handed back to the listener as an int on click.
 */
package com.ixnoto.core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;
import com.squareup.phrase.Phrase;

import java.util.List;

/**
 * Link span whose URL string holds a user id rather than a web address; onClick does not call
 * super, so clicks go to the listener instead of opening the URL.
 */
public class UserLikedLinkSpan extends URLSpan {

    public interface OnUserLinkClickListener {
        void onUserClick(UserLikedLinkSpan userLinkSpan, int linkWithIdFirst);
    }

    /**
     * May be null, in which case clicks do nothing.
     */
    private OnUserLinkClickListener listener;

    public UserLikedLinkSpan(String url, OnUserLinkClickListener listener) {
        super(url);
        this.listener = listener;
    }

    // keeps the link text unstyled
    @Override public void updateDrawState(TextPaint ds) {
    }

    /**
     * Parses the stored id string back to an int before handing it to the listener along with this
     * span.
     */
    @Override public void onClick(View widget) {
        if (listener != null) {
            listener.onUserClick(this, Integer.valueOf(getURL()));
        }
    }

    /**
     * When the view has no width yet, the immediate pass is skipped because measuring would leave
     * no room, and the layout listener sets the text once the width is known; with a nonzero width
     * the text is set twice, now and after the next layout.
     */
    public static void setLikedByText(final Photo photo, final OnUserLinkClickListener listener, final TextView view) {
        if (view.getWidth() != 0) {
            view.setText(buildLikedByText(photo, listener, view));
        }

        // this listener will be called once the TextView is laid out (best way to determine the width)
        ViewTreeObserver vto = view.getViewTreeObserver();
        if(vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so that later layouts do not rebuild the
                    // text again; the removal method has a different name before API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    view.setText(buildLikedByText(photo, listener, view));
                }
            });
        }
    }

    public static CharSequence buildLikedByText(Photo photo, OnUserLinkClickListener listener, TextView view) {

        List<User> users = photo.getLikedBy();
        int likesCount = photo.getLikesCount();
        int lastUserIdx = 0;
        // Measures the surrounding sentence with an empty name list, choosing the template as if
        // every listed user were shown; for example, 3 listed likers out of 3 likes measures the
        // no-others text.
        Rect rect = measureTextBounds(formatLikedByText("", users.size(), likesCount, view.getContext()), view.getPaint());

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                String fullname = user.getFullname().trim();

                final boolean notFirstName = i > 0;
                if (notFirstName) {
                    fullname = ", " + fullname;
                }

                // Template width plus names so far plus this name must fit within the width minus
                // padding; for example, 120 + 200 + 90 = 410 against 400 fails. The loop breaks at
                // the first name that does not fit, so later shorter names are not tried.
                final boolean fitsInWidth = rect.width() + measureTextBounds(stringBuilder, view.getPaint()).width() +
                  measureTextBounds(fullname, view.getPaint()).width() <= getAvailableWidth(view);

                if (fitsInWidth) {
                    int start = stringBuilder.length();
                    stringBuilder.append(fullname);
                    // The span covers the name together with its leading comma and space.
                    int end = start + fullname.length();
                    UserLikedLinkSpan userLinkSpan = new UserLikedLinkSpan(user.getId() + "", listener);
                    stringBuilder.setSpan(userLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Counts the shown names; formatLikedByText subtracts this from the like
                    // count.
                    lastUserIdx++;
                } else {
                    break;
                }
            }
        }

        // If no name fit, lastUserIdx is 0 and the result falls back to a count-only sentence
        // without names.
        return formatLikedByText(stringBuilder, lastUserIdx, likesCount, view.getContext());
    }

    private static int getAvailableWidth(TextView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    private static Rect measureTextBounds(CharSequence text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), rect);
        return rect;
    }

    /**
     * Format the text which will contain a list of users name and an amount of remaining likes.
     */
    private static CharSequence formatLikedByText(CharSequence likedByList, int lastDisplayedUserIdx, int likesCount, Context context) {
        // For example, 5 likes with 3 names shown leaves 2 others and uses the with-others string,
        // and 4 shown out of 5 uses the one-other string.
        if (lastDisplayedUserIdx > 0) {
            int moreUsersLikes = likesCount - lastDisplayedUserIdx;
            if (moreUsersLikes == 0) {
                return Phrase.from(context.getResources(), R.string.like_by_list_no_others)
                  .put("liked_by_list", likedByList)
                  .format();
            }
            if (moreUsersLikes == 1) {
                return Phrase.from(context.getResources(), R.string.like_by_list_with_one_other)
                  .put("liked_by_list", likedByList)
                  .format();
            }
            return Phrase.from(context.getResources(), R.string.like_by_list_with_others)
              .put("liked_by_list", likedByList)
              .put("others_count", moreUsersLikes)
              .format();
        }
        // With no names shown, a count of 1 picks the singular sentence, and any other count, 0
        // included, uses the plural one with the count filled in.
        if (likesCount == 1) {
            return Phrase.from(context.getResources(), R.string.one_person_likes_this_photo).format();
        } else {
            return Phrase.from(context.getResources(), R.string.people_like_this_photo)
              .put("liked_count", likesCount)
              .format();
        }
    }

}
