/*
 * Immutable pair of a compiled Pattern and a DateFormatRule, both fixed at construction.
 */
package app.mail;

import java.util.regex.Pattern;

public final class PatternRule {
    public final Pattern pattern;
    public final DateFormatRule rule;

    public PatternRule(Pattern pattern, DateFormatRule rule) {
        this.pattern = pattern;
        this.rule = rule;
    }
}
