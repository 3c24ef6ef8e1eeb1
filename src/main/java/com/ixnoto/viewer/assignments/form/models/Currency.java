/*
 * Holds an immutable currency code and label, and returns the label as its string so adapters that
 * call toString show it.
 */
package com.ixnoto.viewer.assignments.form.models;

/**
 * A currency that the rates page offers: its ISO 4217 code and the text shown for it.
 */
public class Currency {
    /**
     * Set once in the constructor with no checks, so null or empty values are kept as given.
     */
    private final String code;
    private final String displayString;

    public Currency(String code, String displayString) {
        this.code = code;
        this.displayString = displayString;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayString() {
        return displayString;
    }

    /** The autocomplete field shows, and filters on, this text. */
    @Override
    public String toString() {
        return displayString;
    }
}
