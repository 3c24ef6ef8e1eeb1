/*
 * Plays a lesson video under Robolectric's media player shadow and checks that its completion
 * reaches the stub backend only after the 90% mark. The test registers a 20-second media source,
 * starts the lesson video activity with a parceled lesson, then moves the paused main-looper clock
 * forward. done reads the backend's class progress set under the store's lock, because the post
 * arrives from another thread.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixnoto.network.models.classes.ClassLesson;
import com.ixnoto.viewer.classes.LessonProgressTracker;
import com.ixnoto.viewer.classes.LessonVideoActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendStub;

/**
 * The Classes (lessons) screens' jobs. A lesson's video screen plays the lesson and, once more than
 * 90% of it has played, posts the lesson as done to the backend (through the older REST client).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesScreensTest {

    @Rule
    public BackendStub backend = new BackendStub();

    @Test
    public void aLessonVideoPlayedPastNinetyPercentIsPostedAsDone() {
        StartRunner.signIn(backend, "1");
        String url = "https://media.photoshare.example/classes/12/41.mp4";
        // Without registered media info the shadow player cannot prepare this URL; 20,000 ms puts
        // the 90% mark at 18 s, so 17 s falls below it and 19 s above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(20_000, 0));
        ClassLesson.LessonVideo video = new ClassLesson.LessonVideo(41, "Hard and soft light", 1, 0, url);
        video.setClassId(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVideoActivity.class)
                .putExtra(LessonVideoActivity.EXTRA_LESSON_VIDEO, Parcels.wrap(video));
        Robolectric.buildActivity(LessonVideoActivity.class, intent).setup();

        // 17 s of 20: under 90%, nothing is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertFalse(done("1>video:41"));
        // Nothing is queued in the tracker yet either, so no completion is waiting to be sent
        // later.
        assertTrue(LessonProgressTracker.getInstance().getPendingProgress().isEmpty());

        // 19 s: the lesson is posted as done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The post takes real time, so the clock is stepped in 100 ms slices for up to ten real
        // seconds, stopping as soon as the key appears.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !done("1>video:41")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done("1>video:41"));
        // A neighbouring lesson id must stay unmarked, so only the played video was posted.
        assertFalse(done("1>video:42"));
    }

    private boolean done(String key) {
        synchronized (backend.store()) {
            return backend.store().classProgress.contains(key);
        }
    }
}
