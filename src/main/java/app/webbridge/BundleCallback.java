/*
 * Receives a result Bundle together with a FacebookException from a request.
 */
package app.webbridge;

import android.os.Bundle;

import com.facebook.FacebookException;

public interface BundleCallback {
    void onBundleResult(Bundle bundle, FacebookException requestError);
}
