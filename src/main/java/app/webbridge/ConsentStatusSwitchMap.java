/*
 * Maps ConsentStatus ordinals to switch case numbers: 1 gives 1, 0 gives 2, 2 gives 3, and any
 * other ordinal gives 0.
 */
package app.webbridge;

import app.sdk.ConsentStatus;

public abstract class ConsentStatusSwitchMap {
    public static final int[] $SwitchMap$app$sdk$ConsentStatus;

    static {
        int[] ordinals = new int[ConsentStatus.values().length];
        ordinals[1] = 1;
        ordinals[0] = 2;
        ordinals[2] = 3;
        $SwitchMap$app$sdk$ConsentStatus = ordinals;
    }
}
