/*
 * Two modes, each holding a lowercase string that toString returns in place of the constant name.
 */
package login;

public enum FeatureMode {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    public final String value;

    FeatureMode(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
