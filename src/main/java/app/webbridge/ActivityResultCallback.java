/*
 * Callback given an int result together with the Intent returned with it.
 */
package app.webbridge;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int i, Intent intent);
}
