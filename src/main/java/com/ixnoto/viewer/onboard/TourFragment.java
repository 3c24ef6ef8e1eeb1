/*
 * Runs a scroll-driven onboarding tour in which a ViewPager of title and text pages sits over a
 * stack of images that move as the user swipes. onPageScrolled passes the left page's index and
 * the 0–1 scroll fraction to one of four updateForPageN methods. Each one sets the translation,
 * scale, alpha and visibility of the shared image views for the span between page N and page N+1.
 * The constants are chosen so the state at offset 1 of one page equals the state at offset 0 of
 * the next, which keeps the motion continuous. The fragment works both as a floating dialog and as
 * a fullscreen fragment, and the sign-up button leaves the tour for LoginSignupActivity.
 */
package com.ixnoto.viewer.onboard;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.login.LoginSignupActivity;
import com.ixnoto.android.ui.widgets.BlurringView;
import com.ixnoto.android.ui.widgets.DotPageIndicator;
import com.ixnoto.viewer.R;

public class TourFragment extends DialogFragment implements ViewPager.OnPageChangeListener {
    /**
     * The initial photo moves up by 11/24 of the tour height and shrinks to half size between
     * pages 0 and 1.
     */
    private static final float INITIALPHOTO_TRANSLATION_0_1 = 11.0f / 24.0f;
    private static final float INITIALPHOTO_SCALING_0_1 = 0.5f;

    /**
     * The photo rows start 41/48 of their own height above their rest position and 30% opaque,
     * then settle during page 1.
     */
    private static final float PHOTOROWS_TRANSLATION_0_1 = 41.0f / 48.0f;
    private static final float PHOTOROWS_ALPHA_0_1 = 0.3f;

    /**
     * The avatars come to rest 1/20 of the tour height above their layout position at 115% size.
     */
    private static final float AVATARS_TRANSLATION_0_1 = -1.0f / 20.0f;
    private static final float AVATARS_SCALING_0_1 = 1.15f;

    /**
     * The final photo scales by 1 plus this factor on pages 2 and 3, so it ends at 4x fullscreen
     * or 4.5x in the dialog.
     */
    private static final float FINALPHOTO_SCALE_2_3_FULLSCREEN = 3;
    private static final float FINALPHOTO_SCALE_2_3_DIGALOG = 3.5f;
    /**
     * Final photo X shift is 7 px, and its Y shift is the tour height divided by 6.5.
     */
    private static final float FINALPHOTO_TRANSLATION_X_2_3 = 7;
    private static final float FINALPHOTO_TRANSLATION_Y_2_3 = 6.5f;

    private View mTourView;
    private View mInitialPhoto;
    private View mTourDevice;
    private View mPhotoRows;
    private View mPhotoIndividualRows;
    private View mPhotoRow1, mPhotoRow2, mPhotoRow3, mPhotoRow4, mPhotoRow5,
            mPhotoRow6, mPhotoRow7, mPhotoRow8, mPhotoRow9;
    private View mFinalPhoto;
    private View mAvatars;
    private Button mSignUpButton;
    private TextView mYourAction;

    private DotPageIndicator mPageIndicator;

    /**
     * Set only in onCreateDialog, which DialogFragment calls when it builds a dialog window, so it
     * stays false when the fragment is added into a container.
     */
    private boolean mIsShownAsDialog = false;

    private BlurringView mBlurringView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTourView = inflater.inflate(R.layout.tour, container, false);

        View tourImages = mTourView.findViewById(R.id.tour_images);

        mInitialPhoto = tourImages.findViewById(R.id.tour_initial_photo);
        mTourDevice = tourImages.findViewById(R.id.tour_device);
        mPhotoRows = tourImages.findViewById(R.id.photo_rows);
        mPhotoIndividualRows = mPhotoRows.findViewById(R.id.photo_individual_rows);

        mPhotoRow1 = mPhotoIndividualRows.findViewById(R.id.photo_row1);
        mPhotoRow2 = mPhotoIndividualRows.findViewById(R.id.photo_row2);
        mPhotoRow3 = mPhotoIndividualRows.findViewById(R.id.photo_row3);
        mPhotoRow4 = mPhotoIndividualRows.findViewById(R.id.photo_row4);
        mPhotoRow5 = mPhotoIndividualRows.findViewById(R.id.photo_row5);
        mPhotoRow6 = mPhotoIndividualRows.findViewById(R.id.photo_row6);
        mPhotoRow7 = mPhotoIndividualRows.findViewById(R.id.photo_row7);
        mPhotoRow8 = mPhotoIndividualRows.findViewById(R.id.photo_row8);
        mPhotoRow9 = mPhotoIndividualRows.findViewById(R.id.photo_row9);

        mFinalPhoto = mPhotoRows.findViewById(R.id.tour_final_photo);
        mAvatars = tourImages.findViewById(R.id.tour_avatars);

        mSignUpButton = (Button) mTourView.findViewById(R.id.tour_signup);
        // The button starts LoginSignupActivity on tab index 1 and finishes the host activity, so
        // back does not return to onboarding.
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FragmentActivity actiivity = getActivity();
                final Intent intent = new Intent(getActivity(), LoginSignupActivity.class);
                intent.putExtra("LOAD_FROM_OTHER", false);
                intent.putExtra(LoginSignupActivity.EXTRA_TAB_INDEX, 1);
                startActivity(intent);
                actiivity.finish();
            }
        });

        // mYourAction must be found before setTextForAvatars, which also sets its text.
        mYourAction = (TextView) mTourView.findViewById(R.id.tour_your_action);

        setTextForAvatars(mAvatars);

        // The blur view is found only above Jelly Bean, and mBlurringView stays null otherwise;
        // onPageScrolled repeats the same check before invalidating, and the two checks must stay
        // in step.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mBlurringView = (BlurringView) mTourView.findViewById(R.id.blurring_view);
            mBlurringView.setBlurredView(tourImages);
        }

        ViewPager viewPager = (ViewPager) mTourView.findViewById(R.id.tour_viewpager);
        PagerAdapter pagerAdapter = new TourPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        mPageIndicator = (DotPageIndicator) mTourView.findViewById(R.id.tour_pageindicator);
        // The indicator's page count comes from the adapter, which is the length of the titles
        // array.
        mPageIndicator.setTotalPages(pagerAdapter.getCount());
        return mTourView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mIsShownAsDialog = true;
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final float popupWidth;
        final float popupHeight;
        if (mIsShownAsDialog) {
            // safety check
            Dialog dialog = getDialog();
            if (dialog != null) {
                popupWidth = getResources().getDimensionPixelSize(R.dimen.tour_popup_width);
                popupHeight = getResources().getDimensionPixelSize(R.dimen.tour_popup_height);
                // The dialog window is given fixed pixel dimensions from resources; in fullscreen
                // mode the layout fills the content area instead.
                dialog.getWindow().setLayout(
                        (int) popupWidth,
                        (int) popupHeight);

            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (position) {
            case 0:
                updateForPage0(offset);
                break;
            case 1:
                updateForPage1(offset);
                break;
            case 2:
                updateForPage2(offset);
                break;
            case 3:
                updateForPage3(offset);
                break;
            default:
                break;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // The blur view redraws on every scroll frame because the images it blurs move.
            mBlurringView.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                updateForPage0(0);
                break;
            case 1:
                updateForPage1(0);
                break;
            case 2:
                updateForPage2(0);
                break;
            case 3:
                updateForPage3(0);
                break;
            default:
                break;
        }
        mPageIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Worked values at offset 0.5: the initial photo rises 11/48 of the height (about 0.229H) and
     * scales to 0.75, and the device is fully faded. At offset 1 the photo is at -11/24 H and 0.5
     * scale, which is exactly where updateForPage1 starts.
     */
    private void updateForPage0(float offset) {
        mInitialPhoto.setVisibility(View.VISIBLE);

        final int containerHeight = mTourView.getHeight();
        mInitialPhoto.setTranslationY(-INITIALPHOTO_TRANSLATION_0_1 * offset * containerHeight);

        final float scale = 1 - INITIALPHOTO_SCALING_0_1 * offset;
        mInitialPhoto.setScaleX(scale);
        mInitialPhoto.setScaleY(scale);

        mTourDevice.setVisibility(View.VISIBLE);
        // Device alpha falls linearly from 1 at offset 0 to 0 at offset 0.5, for example 0.5 at
        // offset 0.25, and stays 0 beyond that.
        final float tourDeviceAlpha = (offset > 0.5) ? 0 : 2 * (0.5f - offset);
        mTourDevice.setScaleX(1 + offset / 2.0f);
        mTourDevice.setAlpha(tourDeviceAlpha);

        final int photoRowsHeight = mPhotoRows.getHeight();
        mPhotoIndividualRows.setVisibility(View.VISIBLE);
        mPhotoRows.setAlpha(PHOTOROWS_ALPHA_0_1);
        // At offset 1 this gives -41/48 of the rows' height, which matches updateForPage1's value
        // at offset 0.
        mPhotoRows.setTranslationY((offset - 1 - PHOTOROWS_TRANSLATION_0_1) * photoRowsHeight);

        mAvatars.setVisibility(View.VISIBLE);
        mAvatars.setVisibility(View.VISIBLE);
        // Avatars start 1.25H below their rest position and twice as large, and shrink into place
        // as offset reaches 1.
        mAvatars.setTranslationY((AVATARS_TRANSLATION_0_1 + 1.3f * (1 - offset)) * containerHeight);
        mAvatars.setScaleX(AVATARS_SCALING_0_1 + 1.2f * (1 - offset));
        mAvatars.setScaleY(AVATARS_SCALING_0_1 + 1.5f * (1 - offset));

        mYourAction.setVisibility(View.INVISIBLE);
        mSignUpButton.setVisibility(View.INVISIBLE);
    }

    private void updateForPage1(float offset) {
        mInitialPhoto.setVisibility(View.VISIBLE);

        final int containerHeight = mTourView.getHeight();
        // The initial photo continues upward from -11/24 H, travelling a further full tour height
        // as offset goes to 1.
        mInitialPhoto.setTranslationY(-(INITIALPHOTO_TRANSLATION_0_1 + offset) * containerHeight);

        final float initialPhotoScale = 0.5f;
        mInitialPhoto.setScaleX(initialPhotoScale);
        mInitialPhoto.setScaleY(initialPhotoScale);

        mTourDevice.setVisibility(View.GONE);

        final int photoRowsHeight = mPhotoRows.getHeight();
        mPhotoIndividualRows.setVisibility(View.VISIBLE);
        final float photoRowsScale = 1 + 0.05f * offset;
        mPhotoRows.setScaleX(photoRowsScale);
        mPhotoRows.setScaleY(photoRowsScale);
        // The rows slide down to their layout position as offset goes to 1. The (scale-1)*height/2
        // term shifts them by half the extra height from the 5% zoom, which adds 0.025 of the
        // height at offset 1.
        final float photoRowsTranslation = PHOTOROWS_TRANSLATION_0_1 * (offset - 1) * photoRowsHeight;
        mPhotoRows.setTranslationY(photoRowsTranslation + (photoRowsScale - 1) * photoRowsHeight / 2);
        // Alpha rises linearly from 0.3 to 1, for example 0.65 at offset 0.5.
        final float photoRowsAlpha = PHOTOROWS_ALPHA_0_1 + (1 - PHOTOROWS_ALPHA_0_1) * offset;
        mPhotoRows.setAlpha(photoRowsAlpha);

        mAvatars.setVisibility(View.VISIBLE);
        mAvatars.setScaleX(AVATARS_SCALING_0_1);
        mAvatars.setScaleY(AVATARS_SCALING_0_1);
        mAvatars.setTranslationY(AVATARS_TRANSLATION_0_1 * containerHeight);
        // The avatars fade out over the first half of the swipe, reaching 0.5 at offset 0.25 and 0
        // from offset 0.5 on.
        final float avatarsAlpha = (offset > 0.5) ? 0 : (1 - offset * 2);
        mAvatars.setAlpha(avatarsAlpha);

        mYourAction.setVisibility(View.INVISIBLE);
        mSignUpButton.setVisibility(View.INVISIBLE);
    }

    private void updateForPage2(float offset) {
        mInitialPhoto.setVisibility(View.GONE);
        mTourDevice.setVisibility(View.GONE);

        mPhotoIndividualRows.setVisibility(View.VISIBLE);
        final int containerWidth = mTourView.getWidth();
        // The individual rows fade out by offset 0.4, for example alpha 0.5 at offset 0.2.
        final float photoIndividualRowsAlpha = (offset > 0.4f) ? 0 : (1 - offset * 2.5f);
        mPhotoIndividualRows.setAlpha(photoIndividualRowsAlpha);

        // Odd rows slide right and even rows slide left by up to half the tour width, so they
        // split apart as the final photo grows.
        final float individualRowTranslationX = offset * containerWidth / 2;
        mPhotoRow1.setTranslationX(individualRowTranslationX);
        mPhotoRow3.setTranslationX(individualRowTranslationX);
        mPhotoRow5.setTranslationX(individualRowTranslationX);
        mPhotoRow7.setTranslationX(individualRowTranslationX);
        mPhotoRow9.setTranslationX(individualRowTranslationX);
        mPhotoRow2.setTranslationX(-individualRowTranslationX);
        mPhotoRow4.setTranslationX(-individualRowTranslationX);
        mPhotoRow6.setTranslationX(-individualRowTranslationX);
        mPhotoRow8.setTranslationX(-individualRowTranslationX);

        // Scale grows from 1 to 4 (fullscreen) or 4.5 (dialog) as offset goes to 1, which matches
        // updateForPage3's fixed values.
        final float finalPhotoScale = 1 + offset * (mIsShownAsDialog ? FINALPHOTO_SCALE_2_3_DIGALOG : FINALPHOTO_SCALE_2_3_FULLSCREEN);
        mFinalPhoto.setScaleX(finalPhotoScale);
        mFinalPhoto.setScaleY(finalPhotoScale);
        mFinalPhoto.setTranslationX(FINALPHOTO_TRANSLATION_X_2_3 * offset);
        mFinalPhoto.setTranslationY(mTourView.getHeight() * offset / FINALPHOTO_TRANSLATION_Y_2_3);

        mAvatars.setVisibility(View.GONE);

        // The prompt slides down from two of its heights above its place, and the button slides up
        // from ten of its heights below its place; both reach 0 at offset 1.
        final float yourActionTranslationY = -mYourAction.getHeight() * 2 * (1 - offset);
        mYourAction.setTranslationY(yourActionTranslationY);
        final float mSignUpTranslationY = mSignUpButton.getHeight() * 10 * (1 - offset);
        mSignUpButton.setTranslationY(mSignUpTranslationY);
    }

    /**
     * The last page has no next page to scroll toward, so the offset is ignored and every view is
     * pinned to the end state that updateForPage2 reaches at offset 1.
     */
    private void updateForPage3(float offset) {
        mInitialPhoto.setVisibility(View.GONE);
        mTourDevice.setVisibility(View.GONE);
        mPhotoIndividualRows.setVisibility(View.GONE);
        mAvatars.setVisibility(View.GONE);

        final float finalPhotoScale = 1 + (mIsShownAsDialog ? FINALPHOTO_SCALE_2_3_DIGALOG : FINALPHOTO_SCALE_2_3_FULLSCREEN);
        mFinalPhoto.setScaleX(finalPhotoScale);
        mFinalPhoto.setScaleY(finalPhotoScale);
        mFinalPhoto.setTranslationX(FINALPHOTO_TRANSLATION_X_2_3);
        mFinalPhoto.setTranslationY(mTourView.getHeight() / FINALPHOTO_TRANSLATION_Y_2_3);

        mYourAction.setVisibility(View.VISIBLE);
        mSignUpButton.setVisibility(View.VISIBLE);

        final float yourActionTranslationY = 0;
        mYourAction.setTranslationY(yourActionTranslationY);
        final float mSignUpTranslationY = 0;
        mSignUpButton.setTranslationY(mSignUpTranslationY);
    }

    /**
     * The string resources are parsed with Html.fromHtml, so any markup they contain renders as
     * styled text.
     */
    private void setTextForAvatars(View avatars) {
        TextView avatar1Action = (TextView) avatars.findViewById(R.id.tour_avatar1_action);
        avatar1Action.setText(Html.fromHtml(getString(R.string.tour_avatar1_action)));
        TextView avatar2Action = (TextView) avatars.findViewById(R.id.tour_avatar2_action);
        avatar2Action.setText(Html.fromHtml(getString(R.string.tour_avatar2_action)));
        TextView avatar3Action = (TextView) avatars.findViewById(R.id.tour_avatar3_action);
        avatar3Action.setText(Html.fromHtml(getString(R.string.tour_avatar3_action)));
        TextView avatar4Action = (TextView) avatars.findViewById(R.id.tour_avatar4_action);
        avatar4Action.setText(Html.fromHtml(getString(R.string.tour_avatar4_action)));

        //sign up pager
        mYourAction.setText(Html.fromHtml(getString(R.string.tour_your_action)));
    }

    /**
     * A static class that uses the application context, so it holds no reference to the fragment
     * or its activity.
     */
    private static class TourPagerAdapter extends PagerAdapter {

        String[] mTourPageTitles;
        String[] mTourPageContents;

        /**
         * The contents array must have at least as many entries as the titles array, because
         * getCount uses the titles length and instantiateItem indexes both arrays.
         */
        public TourPagerAdapter() {
            final Resources resources = Application.getContext().getResources();
            mTourPageTitles = resources.getStringArray(R.array.tour_page_titles);
            mTourPageContents = resources.getStringArray(R.array.tour_page_contents);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and then added by hand. The view itself is
            // returned as the page key, which is why isViewFromObject compares by identity.
            View view = LayoutInflater.from(Application.getContext()).inflate(R.layout.tour_page, null);
            ((TextView) view.findViewById(R.id.tour_page_title)).setText(mTourPageTitles[position]);
            ((TextView) view.findViewById(R.id.tour_page_content)).setText(mTourPageContents[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return mTourPageTitles.length;
        }
    }

}
