/*
 * Plays an endless crossfade on one ImageView that steps through four drawables.
 * buildFadeAnimation builds a fade-out and a fade-in whose end listeners start each other,
 * swapping the image between them, so once startLoadingAnimation runs the loop continues by
 * itself. OnboardingActivity calls it when the loading page is reached, and onCreateView calls it
 * again when the view is recreated from saved state.
 */
package com.ixnoto.viewer.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class OnboardingLoadingFragment extends BaseOnboardingFragment {

    private static final int[] LOADING_DRAWABLES = {
            R.drawable.ic_loading_film,
            R.drawable.ic_loading_eye,
            R.drawable.ic_loading_focus,
            R.drawable.ic_loading_mountain };

    @BindView(R.id.imageview_loading) ImageView mLoadingImageView;

    /**
     * Index of the next drawable to show; starting at 1, the order is 1, 2, 3, then it wraps to 0
     * on reaching the array length of 4.
     */
    private int frameIndex = 1;

    public static OnboardingLoadingFragment newInstance() {
        return new OnboardingLoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_loading, container, false);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            startLoadingAnimation();
        }
        return view;
    }

    public void startLoadingAnimation() {
        mLoadingImageView.startAnimation(buildFadeAnimation());
    }

    private Animation buildFadeAnimation() {
        Context context = getContext();
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeIn.setDuration(200);
        fadeOut.setDuration(200);
        // The offset holds each image for 200 ms before it fades, so one image takes 600 ms in
        // all: 200 waiting, 200 fading out and 200 fading in.
        fadeOut.setStartOffset(200);

        fadeIn.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mLoadingImageView.startAnimation(fadeOut);
            }
        });

        fadeOut.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (frameIndex == LOADING_DRAWABLES.length) {
                    frameIndex = 0;
                }
                mLoadingImageView.setImageResource(LOADING_DRAWABLES[frameIndex++]);
                mLoadingImageView.startAnimation(fadeIn);
            }
        });

        // Starting with fadeOut means the image already shown fades out first, after the 200 ms
        // offset.
        return fadeOut;
    }

    private static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override public void onAnimationStart(Animation animation) { }
        @Override public void onAnimationEnd(Animation animation) { }
        @Override public void onAnimationRepeat(Animation animation) { }
    }

}
