/*
 * Maps FeatureMode ordinals to switch cases: only ordinal 1 gets case 1, and all others stay 0.
 */
package app.webbridge;

import app.config.FeatureMode;

public abstract class FeatureModeSwitchMap {
    public static final int[] $SwitchMap$app$config$FeatureMode;

    static {
        int[] ordinals = new int[FeatureMode.values().length];
        ordinals[1] = 1;
        $SwitchMap$app$config$FeatureMode = ordinals;
    }
}
