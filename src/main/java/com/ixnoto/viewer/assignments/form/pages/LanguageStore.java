/*
 * Builds the pickable languages from the ISO codes the runtime knows, names each in the default
 * locale, and sorts the names without regard to case.
 */
package com.ixnoto.viewer.assignments.form.pages;

import com.ixnoto.sdk.models.Photographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TreeMap;

/** The languages that a photographer can pick, by their names in the device's language. */
public final class LanguageStore {

    private LanguageStore() {
    }

    /** Each ISO 639 language once, sorted by name, with no proficiency yet. */
    public static ArrayList<Photographer.Language> getLanguages() {
        // Keys are names compared without case, so codes that share a display name collapse into
        // one entry holding the last code seen.
        TreeMap<String, String> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String isoCode : Locale.getISOLanguages()) {
            String name = new Locale(isoCode).getDisplayLanguage();
            // Skips codes the runtime has no name for, where getDisplayLanguage returns an empty
            // string or the code itself.
            if (!name.isEmpty() && !name.equals(isoCode)) {
                byName.put(name, isoCode);
            }
        }
        ArrayList<Photographer.Language> languages = new ArrayList<>(byName.size());
        for (String name : byName.keySet()) {
            languages.add(new Photographer.Language(name, byName.get(name), null));
        }
        return languages;
    }
}
