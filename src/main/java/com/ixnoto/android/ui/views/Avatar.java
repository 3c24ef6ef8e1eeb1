/*
 * An ImageView showing a user's picture, configured entirely by setUser. A users-list result is
 * first copied into a User. setUser then sets the rounded clip through an outline, the border
 * through padding and a background color, and the tap that opens UserProfileActivity. It finishes
 * by loading the picture with Picasso or showing grey. Every option is set in both directions, so
 * a reused view loses the settings of its earlier user.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.ixnoto.android.Application;
import com.ixnoto.android.profile.UserProfileActivity;
import com.ixnoto.api.gson.UserShortResult;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

/**
 * A user's picture (the user's userpic URL, a grey placeholder while it loads or when there is
 * none). {@link #setUser} picks whether a tap opens the user's profile, whether the corners are
 * rounded and whether the picture gets a light border.
 */
public class Avatar extends ImageView {

    /**
     * Read when the tap happens, so a later setUser changes which profile opens.
     */
    private User mUser;

    public Avatar(Context context) {
        super(context);
    }

    public Avatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Avatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** As {@link #setUser(User, boolean, boolean, boolean)}, for a user of a users list. */
    public void setUser(UserShortResult result, boolean openProfileOnClick, boolean rounded, boolean showBorder) {
        // A null result gives a null user, which shows grey and sends a null user to the profile
        // if taps are on.
        User user = null;
        if (result != null) {
            user = new User();
            // A missing id becomes 0.
            user.setId(result.id == null ? 0 : result.id);
            user.setUserName(result.username);
            user.setFirstName(result.firstname);
            user.setLastName(result.lastname);
            user.setFullName(result.fullname);
            user.setUserPictureUrl(result.userpic_url);
            user.setCity(result.city);
            user.setCountry(result.country);
        }
        setUser(user, openProfileOnClick, rounded, showBorder);
    }

    public void setUser(User user, boolean openProfileOnClick, boolean rounded, boolean showBorder) {
        mUser = user;
        setScaleType(ScaleType.CENTER_CROP);

        // Not rounded gives a radius of 0, and clipping is also turned off below.
        final float radius = rounded ? getResources().getDimension(R.dimen.avatar_corner_radius) : 0;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Clipping to the outline makes the view honour the rounded corners; without it the
        // outline only shapes the shadow.
        setClipToOutline(rounded);

        // The border is the padding: the picture shrinks inward by the border width and the
        // background color shows in the ring. For example, a border width of 2px leaves a 2px ring
        // on each side.
        int border = showBorder ? getResources().getDimensionPixelSize(R.dimen.avatar_border_width) : 0;
        setPadding(border, border, border, border);
        if (showBorder) {
            setBackgroundResource(R.color.avatar_border);
        } else {
            // Clearing the background undoes a border left from an earlier setUser on a reused
            // view.
            setBackground(null);
        }

        if (openProfileOnClick) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserProfileActivity.class);
                    intent.putExtra(UserProfileActivity.INTENT_KEY_USER_OBJECT, mUser);
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Setting a null listener leaves the view clickable, so clickable is also turned off,
            // and taps no longer give click feedback.
            setOnClickListener(null);
            setClickable(false);
        }

        // A null user, or a null or empty picture URL, shows grey without starting a load.
        if (user == null || TextUtils.isEmpty(user.userPictureUrl())) {
            setImageResource(R.color.default_grey);
        } else {
            Application.getPicasso(getContext())
                    .load(user.userPictureUrl())
                    .placeholder(R.color.default_grey)
                    .into(this);
        }
    }
}
