/*
 * Lazily creates one shared settings object that caches two persisted preferences, the nude-photo
 * filter and the slideshow duration index, and two values kept only in memory, whether the cover
 * page was shown and when the grid was last shown. The persisted setters update the field and
 * commit to the app-wide shared preferences file at once. The getters then return the cached
 * fields, so the file is read only once, in the constructor.
 */
package com.ixnoto.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnoto.android.Application;

/**
 * Holds the app settings, persisting some of them in shared preferences.
 */
public class SettingsManager {

    private static final String SETTINGS_SLIDESHOW_DURATION_INDEX =
            "SETTINGS_SLIDESHOW_DURATION_INDEX";
    private static final String SETTINGS_FILTER_NUDE_PHOTOGRAPHS = "SETTINGS_FILTER_NUDE_PHOTOGRAPHS";
    private static SettingsManager instance;
    private static Context context;
    private static SharedPreferences preferences;
    private boolean coverPageShown;
    private boolean filterNudePhotographs;
    private int slideShowDurationIndex;
    private long _lastTimeGridShown;

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
        context = Application.getContext();
        preferences =
                context.getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME, 0);
        coverPageShown = false;
        // With nothing saved yet, filtering defaults to on and the duration index to 0.
        filterNudePhotographs = preferences.getBoolean(SETTINGS_FILTER_NUDE_PHOTOGRAPHS, true);
        slideShowDurationIndex = preferences.getInt(SETTINGS_SLIDESHOW_DURATION_INDEX, 0);
        // Starts at construction time, so a fresh process treats the grid as just shown.
        _lastTimeGridShown = System.currentTimeMillis();
    }

    public void setFilterNudePhotographs(boolean filterNudePhotographs) {
        this.filterNudePhotographs = filterNudePhotographs;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SETTINGS_FILTER_NUDE_PHOTOGRAPHS, filterNudePhotographs);
        editor.commit();
    }

    public boolean filterNudePhotographs() {
        return filterNudePhotographs;
    }

    public void setSlideShowDurationIndex(int slideShowDurationIndex) {
        this.slideShowDurationIndex = slideShowDurationIndex;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SETTINGS_SLIDESHOW_DURATION_INDEX, slideShowDurationIndex);
        editor.commit();
    }

    public int slideShowDurationIndex() {
        return slideShowDurationIndex;
    }

    /**
     * Not persisted; it is false again whenever a new instance is built in a new process.
     */
    public void setCoverPageShown(boolean coverPageShown) {
        this.coverPageShown = coverPageShown;
    }

    public boolean wasCoverPageShown() {
        return coverPageShown;
    }

    public long lastTimeGridShown() {
        return _lastTimeGridShown;
    }

    public void setLastTimeGridShown(long lastTimeGridShown) {
        _lastTimeGridShown = lastTimeGridShown;
    }
}
