/*
 * Builds a photo's "liked by" line: as many liker names as fit on one line of the TextView, each a
 * clickable span holding that user's id, inside a phrase counting the remaining likes.
 * buildAndSetLikedByString needs the view's width, so it sets the text at once if the view has
 * been measured and again after the next layout. buildLikedByString measures the template with no
 * names, appends names while the total fits, then passes the names and shown count to the private
 * overload that picks the wording. A click on a name reaches the listener with the id parsed from
 * the span's URL.
 */
package com.ixnoto.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ixnoto.models.Photo;
import com.ixnoto.viewer.R;
import com.squareup.phrase.Phrase;

import java.util.List;

public class UserLikedLinkSpan extends URLSpan {
    private UserLikedLinkSpanListener mUserLikedLinkSpanListener;

    public UserLikedLinkSpan(String url, UserLikedLinkSpanListener listener) {
        super(url);
        mUserLikedLinkSpanListener = listener;
    }

    /**
     * Overrides URLSpan's default link styling, so the names keep the TextView's own color and get
     * no underline.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // No-op
    }

    @Override
    public void onClick(View view) {
        // buildLikedByString sets the URL to the user id in decimal, so Integer.valueOf parses it
        // back; a null listener makes clicks do nothing.
        if (mUserLikedLinkSpanListener != null) {
            mUserLikedLinkSpanListener.onClick(this,
                    Integer.valueOf(getURL()));
        }
    }

    public static void buildAndSetLikedByString(final Photo photo,
                                                final UserLikedLinkSpanListener listener,
                                                final TextView textView) {
        // Width 0 means the view is not laid out yet and no name could fit; the layout listener
        // below covers that case and also rebuilds once after the next layout.
        if (textView.getWidth() != 0) {
            textView.setText(buildLikedByString(photo, listener, textView));
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so it runs only once; the removal method
                    // was renamed in Jelly Bean, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        // noinspection deprecation
                        textView.getViewTreeObserver().
                                removeGlobalOnLayoutListener(this);
                    }

                    textView.setText(buildLikedByString(photo, listener, textView));
                }

            });
        }
    }

    public static CharSequence buildLikedByString(final Photo photo,
                                                  final UserLikedLinkSpanListener listener,
                                                  final TextView textView) {
        List<Photo.User> likedBy = photo.getLikedBy();
        int likeCount = photo.getLikesCount();
        // Rendering the template with no names measures the fixed wording that every appended name
        // must fit beside.
        CharSequence emptyLikedByString =
                buildLikedByString("", likedBy.size(),
                        likeCount, textView.getContext());
        Rect startingTextBounds = getTextBounds(emptyLikedByString, textView.getPaint());

        SpannableStringBuilder likedByStringBuilder = new SpannableStringBuilder();
        int shownLikedByUsersCount = 0;
        if (likedBy.size() > 0) {
            final String delimiter = ", ";
            for (int i = 0; i < likedBy.size(); i++) {
                Photo.User user = likedBy.get(i);

                String fullname = user.getFullname().trim();
                boolean shouldAddDelimiter = i > 0;
                if (shouldAddDelimiter) {
                    fullname = delimiter + fullname;
                }

                // E.g. template 120, names so far 200 and next name 90 give 410, which exceeds an
                // inner width of 400, so the loop stops and this and later likers only count as
                // others.
                double nextWidth = startingTextBounds.width() +
                        getTextBounds(likedByStringBuilder, textView.getPaint()).width() +
                        getTextBounds(fullname, textView.getPaint()).width();
                boolean nextSpanWillFit = nextWidth <= innerWidth(textView);
                if (!nextSpanWillFit) {
                    break;
                }

                likedByStringBuilder.append(fullname);

                // The span covers the text just appended
                int spanStartIndex = likedByStringBuilder.length() - fullname.length();
                // End equals the builder's current length, so the span covers exactly the appended
                // text, including its leading ", " delimiter.
                int spanEndIndex = spanStartIndex + fullname.length();
                // The id is stored as the span's URL so onClick can recover it.
                URLSpan span = new UserLikedLinkSpan("" + user.getId(), listener);
                likedByStringBuilder.setSpan(span, spanStartIndex, spanEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                shownLikedByUsersCount++;
            }
        }

        return buildLikedByString(likedByStringBuilder, shownLikedByUsersCount,
                likeCount, textView.getContext());
    }

    private static int innerWidth(TextView textView) {
        return textView.getWidth() - textView.getPaddingLeft() -
                textView.getPaddingRight();
    }

    private static Rect getTextBounds(CharSequence text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), 0, text.length(), bounds);
        return bounds;
    }

    private static CharSequence buildLikedByString(CharSequence likedByString,
                                                  int shownLikedByCount,
                                                  int totalLikeCount,
                                                  Context context) {
        if (shownLikedByCount > 0) {
            // E.g. 10 likes with 2 names shown leaves 8 and the with-others phrase; 3 likes and 2
            // shown uses the one-other phrase; 2 and 2 uses no-others.
            int otherLikedByPeopleCount = totalLikeCount - shownLikedByCount;

            CharSequence likedByText;
            if (otherLikedByPeopleCount == 0) {
                likedByText = Phrase.from(context.getResources(), R.string.like_by_list_no_others)
                        .put("liked_by_list", likedByString)
                        .format();
            } else if (otherLikedByPeopleCount == 1) {
                likedByText = Phrase.from(context.getResources(), R.string.like_by_list_with_one_other)
                        .put("liked_by_list", likedByString)
                        .format();
            } else {
                likedByText = Phrase.from(context.getResources(), R.string.like_by_list_with_others)
                        .put("liked_by_list", likedByString)
                        .put("others_count", otherLikedByPeopleCount)
                        .format();
            }

            return likedByText;
        } else {
            // No names shown, because none fit or the list is empty: only the count is given, with
            // a separate phrase for exactly one like.
            CharSequence peopleLikedByText;

            if (totalLikeCount == 1) {
                peopleLikedByText = Phrase.from(context.getResources(),
                        R.string.one_person_likes_this_photo)
                        .format();
            } else {
                peopleLikedByText = Phrase.from(context.getResources(),
                        R.string.people_like_this_photo)
                        .put("liked_count", totalLikeCount)
                        .format();
            }

            return peopleLikedByText;
        }
    }

    public interface UserLikedLinkSpanListener {
        void onClick(UserLikedLinkSpan span, int userId);
    }
}
