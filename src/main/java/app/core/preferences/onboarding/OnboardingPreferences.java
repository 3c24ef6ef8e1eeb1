/*
 * Writes onboarding choices to the current user's shared preferences under fixed keys. Each save
 * is a separate asynchronous apply, and nothing here reads the values back.
 */
package app.core.preferences.onboarding;

import android.content.SharedPreferences;

import app.core.UserSessionStore;

import java.util.HashSet;
import java.util.List;

/**
 * What the user chose in the older onboarding's pages, kept with the signed-in user's preferences:
 * the categories, the survey answers and whether email notifications were turned off.
 */
public final class OnboardingPreferences {

    private static final String SELECTED_CATEGORIES_KEY = "onboarding.selectedCategories";
    private static final String SURVEY_ANSWERS_KEY = "onboarding.surveyAnswers";
    private static final String EMAIL_OPT_OUT_KEY = "onboarding.emailOptOut";

    private OnboardingPreferences() {
    }

    public static void saveSelectedCategories(List<String> categories) {
        // Stored as a set, so order is lost and duplicates collapse: [a, b, a] is saved as {a, b}.
        prefs().edit().putStringSet(SELECTED_CATEGORIES_KEY, new HashSet<>(categories)).apply();
    }

    public static void saveSurveyAnswers(List<String> answers) {
        prefs().edit().putStringSet(SURVEY_ANSWERS_KEY, new HashSet<>(answers)).apply();
    }

    public static void saveEmailOptOut(boolean optOut) {
        prefs().edit().putBoolean(EMAIL_OPT_OUT_KEY, optOut).apply();
    }

    private static SharedPreferences prefs() {
        // Looked up on every save, so the choices go to whichever user is signed in at that
        // moment.
        return UserSessionStore.get().getCurrentUserPrefs();
    }
}
