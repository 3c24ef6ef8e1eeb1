/*
 * Stand-in for icepick's Bundler (frankiesardo:icepick, not served): puts and reads one custom value.
 */
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
