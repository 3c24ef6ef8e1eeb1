/*
 * Keeps the language that was picked but has no proficiency yet in one static field shared by the
 * whole process; the class cannot be instantiated.
 */
package com.ixnoto.viewer.assignments.form.pages;

import com.ixnoto.sdk.models.Photographer;

/**
 * The language being added to the form: picked on the language list, given its proficiency on the
 * next page, which then adds it to the photographer.
 */
public final class LanguageProficiencyPage {

    public static Photographer.Language pendingLanguage;

    private LanguageProficiencyPage() {
    }
}
