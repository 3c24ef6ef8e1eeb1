package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.MoodGallery;

/**
 * Callbacks for mood gallery cards: opening, liking and sharing the gallery.
 */
public interface MoodCardListener {
    void onMoodGalleryClick(View view, MoodGallery moodGallery);

    void onMoodGalleryAction(View view, MoodGallery moodGallery);

    void onMoodGalleryOpenExternal(MoodGallery moodGallery);

    void onMoodGalleryTapped(View view, MoodGallery moodGallery);
}
