/*
 * Plays a lesson video full screen and reports the lesson as complete once playback passes 90% of
 * its length. onCreate binds views, sets up the toolbar and reads the lesson from the intent.
 * loadVideo starts the player only for a lesson with a non-empty mobile URL, and registers the
 * player callbacks. Its progress callback calls submitLessonProgress, which queues the progress in
 * the shared LessonProgressTracker and posts the tracker's pending progress. On success it removes
 * the entry, writes the returned classes into the feed cache and replaces the callback with an
 * empty one. The subscription field lets onDestroy cancel a post that is still running.
 */
package com.ixnoto.viewer.classes;

import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.UiConstants;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.network.models.classes.ClassLesson;
import com.ixnoto.network.models.classes.ClassesItemsResult;
import com.ixnoto.network.models.classes.LessonProgressData;
import app.diskcache.FeedStore;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.viewer.R;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonVideoActivity extends AppCompatActivity {

    /**
     * Intent extra key for the Parcels-wrapped ClassLesson.LessonVideo; the class-name prefix
     * keeps it apart from other extras.
     */
    public static String EXTRA_LESSON_VIDEO = LessonVideoActivity.class.getName() + ".LESSON_VIDEO";

    @Bind(R.id.class_lesson_video_player) BetterVideoPlayer mVideoPlayer;
    @Bind(R.id.top_toolbar) Toolbar mToolbar;

    /**
     * Null when the intent lacked the extra; loadVideo, which reads it without a check, is reached
     * only when it is non-null.
     */
    ClassLesson.LessonVideo lessonVideo;

    /**
     * Set only once a progress post starts, so it may still be null when onDestroy runs.
     */
    private Subscription subscription;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_video);
        // Binding must follow setContentView so the views exist, and precede setupToolbar, which
        // uses mToolbar.
        ButterKnife.bind(this);
        setupToolbar();

        if (getIntent() != null) {
            lessonVideo = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_LESSON_VIDEO));
            // Without a mobile URL nothing is loaded: the player keeps its layout visibility and
            // no progress is tracked.
            if (lessonVideo != null && !TextUtils.isEmpty(lessonVideo.getMobileUrl())) {
                loadVideo(lessonVideo.getMobileUrl());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.unsubscribe(subscription);
        mVideoPlayer.j();
    }

    private void loadVideo(String url) {
        // These flags are applied again each time the visibility callback below reports visible.
        getWindow().getDecorView().setSystemUiVisibility(UiConstants.FULLSCREEN_UI_FLAGS);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoPlayer);

        Uri source = Uri.parse(url);
        mVideoPlayer.setSource(source);
        mVideoPlayer.setAutoPlay(true);
        mVideoPlayer.setHideControlsOnPlay(true);
        mVideoPlayer.setVisibility(View.VISIBLE);

        // PlaybackAdapter supplies empty bodies for the other callbacks, so only these two are
        // overridden here.
        mVideoPlayer.setCallback(new PlaybackAdapter() {
            @Override
            public void a(BetterVideoPlayer player) {
                mVideoPlayer.a();
            }

            @Override
            public void a(BetterVideoPlayer player, boolean isVisible) {
                // The toolbar follows the boolean passed in; INVISIBLE rather than GONE keeps its
                // space in the layout.
                mToolbar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                if (isVisible) {
                    getWindow().getDecorView().setSystemUiVisibility(UiConstants.FULLSCREEN_UI_FLAGS);
                }
            }
        });

        // A lesson that is already complete gets no progress callback, so it is never reported
        // again.
        if (!lessonVideo.isComplete()) {
            // The lesson counts as complete once more than 90% of the video has played
            mVideoPlayer.setProgressCallback((position, duration) -> {
                // The float cast avoids integer division: position 5500 of duration 6000 gives
                // about 0.917 and passes, where integer division would give 0. The isComplete
                // check blocks repeat submits once the flag is set.
                if (!lessonVideo.isComplete() && (float) position / duration > 0.9F) {
                    lessonVideo.setComplete(true);
                    submitLessonProgress();
                }
            });
        }
    }

    /**
     * Synchronized on the activity so two calls cannot interleave their tracker updates and
     * subscription assignment.
     */
    final synchronized void submitLessonProgress() {
        LessonProgressData progressData = new LessonProgressData();
        progressData.setClassId(lessonVideo.getClassId());
        progressData.setContentType(ClassLesson.ContentType.VIDEO);
        progressData.setContentId(lessonVideo.getId());

        // Entries left behind by earlier posts that failed stay in the tracker and are sent again
        // together with this one.
        LessonProgressTracker.getInstance().addPendingProgress(progressData);

        // Runs on the io scheduler and delivers on the main thread, where the success handler
        // touches the player.
        subscription = ApiService.getApi().postLessonProgress(LessonProgressTracker.getInstance().getPendingProgress())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ClassesItemsResult result) -> {
                    // Only this call's entry is removed, even though the whole pending list was
                    // posted.
                    LessonProgressTracker.getInstance().removePendingProgress(progressData);
                    for (ClassItem item : result.getClasses()) {
                        FeedStore.getInstance().updateItem(item, false);
                    }
                    // The empty callback stops further progress checks after a successful post.
                    // Errors are ignored: the entry stays pending, and the completion flag already
                    // prevents a second submit.
                    mVideoPlayer.setProgressCallback((position, duration) -> {
                    });
                }, throwable -> {
                });
    }

    private void setupToolbar() {
        // The toolbar becomes the action bar, showing an up arrow and no title.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Up navigation behaves exactly like the back button.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Gives every method of the player's callback interface an empty body, so the anonymous
     * subclass in loadVideo overrides only what it needs.
     */
    private static class PlaybackAdapter implements com.halilibo.bettervideoplayer.a_2 {
        @Override
        public void a(BetterVideoPlayer player, boolean isFullscreen) { }

        @Override
        public void b(BetterVideoPlayer player) { }

        @Override
        public void a(BetterVideoPlayer player) { }

        @Override
        public void c(BetterVideoPlayer player) { }

        @Override
        public void d(BetterVideoPlayer player) { }

        @Override
        public void a(int seconds) { }

        @Override
        public void a(BetterVideoPlayer player, Exception e) { }

        @Override
        public void e(BetterVideoPlayer player) { }
    }
}
