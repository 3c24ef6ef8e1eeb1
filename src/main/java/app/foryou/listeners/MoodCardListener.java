package app.foryou.listeners;

import android.view.View;

import com.ixnoto.core.models.MoodGallery;

/**
 * Callbacks for mood gallery cards: click, long click, dismiss and preview.
 */
public interface MoodCardListener {
    void onGalleryClick(View view, MoodGallery moodGallery);

    void onGalleryLongClick(View view, MoodGallery moodGallery);

    void onGalleryDismiss(MoodGallery moodGallery);

    void onGalleryPreview(View view, MoodGallery moodGallery);
}
