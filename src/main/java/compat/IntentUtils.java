/*
 * Thin generic wrappers over Intent's class-checked extra getters, overloads the platform added in
 * API 33. Each returns whatever Intent returns, so callers must run on such a release, as
 * ContextUtils.getParcelableExtraSafe ensures by checking for 34.
 */
package compat;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentUtils {
    public static <T> T[] getParcelableArrayExtra(@NonNull Intent intent, String key, @NonNull Class<T> clazz) {
        return intent.getParcelableArrayExtra(key, clazz);
    }

    public static <T> ArrayList<T> getParcelableArrayListExtra(@NonNull Intent intent, String key, @NonNull Class<? extends T> clazz) {
        return intent.getParcelableArrayListExtra(key, clazz);
    }

    public static <T> T getParcelableExtra(@NonNull Intent intent, String key, @NonNull Class<T> clazz) {
        return intent.getParcelableExtra(key, clazz);
    }

    public static <T extends Serializable> T getSerializableExtra(@NonNull Intent intent, String key, @NonNull Class<T> clazz) {
        return intent.getSerializableExtra(key, clazz);
    }
}
