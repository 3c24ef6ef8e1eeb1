/*
 * Shows a list of photos passed in the intent in a swipeable pager and keeps the photo bar in step
 * with the selected page. A handler-driven slideshow advances one page every four seconds.
 * Starting it hides the action bar and the photo bar; stopping it, whether by reaching the end, by
 * the activity pausing or by an outside call, shows them again.
 */
package com.ixnoto.android.photodetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

/**
 * The photo detail screen: a pager of the photos that the caller hands in ("INTENT_KEY_PHOTO_ITEMS",
 * opened at "INTENT_KEY_PHOTO_INDEX"), one PhotoDetailFragment a page, under the action bar and the
 * photo bars, which a tap on the photo hides and shows. The slideshow (a menu item) hides them and
 * turns the pages on its own until a tap stops it.
 */
public class PhotoDetailActivity extends TrackedActivity {

    public static final String INTENT_KEY_PHOTO_INDEX = "INTENT_KEY_PHOTO_INDEX";
    public static final String INTENT_KEY_PHOTO_ITEMS = "INTENT_KEY_PHOTO_ITEMS";

    /**
     * The delay between slides in milliseconds, used for the first page turn and every one after
     * it.
     */
    private static final long SLIDESHOW_INTERVAL_MILLIS = 4000;

    private final Handler mHandler = new Handler();
    private ArrayList<Photo> mPhotos;
    private ViewPager mPager;
    private PhotoBars mPhotoBars;
    private boolean mSlideShowInProgress;

    /**
     * Advances by one page and schedules itself again; on the last page it stops the show instead.
     * With five photos and a start at index 3, it shows index 4 after one interval and ends at the
     * next.
     */
    private final Runnable mNextSlide = new Runnable() {
        @Override
        public void run() {
            if (mPager.getCurrentItem() + 1 < mPhotos.size()) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, SLIDESHOW_INTERVAL_MILLIS);
            } else {
                abortSlideShow();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        mPhotos = getIntent().getParcelableArrayListExtra(INTENT_KEY_PHOTO_ITEMS);
        // A missing list becomes an empty pager, instead of a null that every callback would have
        // to check.
        if (mPhotos == null) {
            mPhotos = new ArrayList<Photo>();
        }
        mPhotoBars = new PhotoBars(findViewById(R.id.photo_bars));
        mPager = (ViewPager) findViewById(R.id.photo_pager);
        // The state adapter keeps only a few fragments alive at once, so long photo lists do not
        // hold every page in memory.
        mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PhotoDetailFragment.newInstance(mPhotos.get(position), position);
            }

            @Override
            public int getCount() {
                return mPhotos.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bar's title and favourite button on the photo now shown.
                mPhotoBars.setPhoto(mPhotos.get(position));
            }
        });
        int index = getIntent().getIntExtra(INTENT_KEY_PHOTO_INDEX, 0);
        // An index outside the list leaves the pager on its first page and the bar without a photo
        // until the user swipes.
        if (index >= 0 && index < mPhotos.size()) {
            mPager.setCurrentItem(index, false);
            mPhotoBars.setPhoto(mPhotos.get(index));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_slideshow, Menu.NONE, R.string.slideshow)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_slideshow) {
            startSlideShow();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the slideshow, so the handler does not turn pages while the
        // activity is paused.
        if (mSlideShowInProgress) {
            abortSlideShow();
        }
    }

    public PhotoBars getPhotoBars() {
        return mPhotoBars;
    }

    public void showUI() {
        getActionBar().show();
        mPhotoBars.show();
    }

    public void hideUI() {
        getActionBar().hide();
        mPhotoBars.hide();
    }

    public boolean isSlideShowInProgress() {
        return mSlideShowInProgress;
    }

    private void startSlideShow() {
        mSlideShowInProgress = true;
        hideUI();
        // The first turn waits a full interval, so the current photo stays on screen for four
        // seconds before the show moves on.
        mHandler.postDelayed(mNextSlide, SLIDESHOW_INTERVAL_MILLIS);
    }

    /** Stops the slideshow and brings the bars back. */
    public void abortSlideShow() {
        mSlideShowInProgress = false;
        // Removing the pending callback stops the chain, since each turn schedules only the next
        // one.
        mHandler.removeCallbacks(mNextSlide);
        showUI();
    }
}
