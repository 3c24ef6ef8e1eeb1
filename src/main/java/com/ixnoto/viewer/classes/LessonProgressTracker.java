/*
 * One process-wide list, reached through getInstance, of progress records awaiting the server. All
 * access locks on the instance, so threads may add, remove and read at the same time.
 */
package com.ixnoto.viewer.classes;

import com.ixnoto.network.models.classes.LessonProgressData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lesson content that the user finished here and that the server has not confirmed
 * yet: a lesson's content list shows it complete, and the next progress post sends it again until
 * the server takes it. Equal records are kept once.
 */
public final class LessonProgressTracker {

    private static final LessonProgressTracker INSTANCE = new LessonProgressTracker();

    private final List<LessonProgressData> pendingProgress = new ArrayList<>();

    private LessonProgressTracker() {
    }

    public static LessonProgressTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addPendingProgress(LessonProgressData progressData) {
        // contains compares by equals, so adding a record equal to one already held is a no-op,
        // and insertion order is kept.
        if (!pendingProgress.contains(progressData)) {
            pendingProgress.add(progressData);
        }
    }

    public synchronized void removePendingProgress(LessonProgressData progressData) {
        // Since duplicates never enter, removing one equal record clears it fully; an absent
        // record changes nothing.
        pendingProgress.remove(progressData);
    }

    /** A copy of the records still to be posted. */
    public synchronized List<LessonProgressData> getPendingProgress() {
        // Copying under the lock lets callers iterate while other threads change the list; the
        // records themselves are shared, not copied.
        return new ArrayList<>(pendingProgress);
    }

    /** A copy of the progress made here that the classes loaded from the server may not show yet. */
    public synchronized List<LessonProgressData> getProgressData() {
        return new ArrayList<>(pendingProgress);
    }
}
