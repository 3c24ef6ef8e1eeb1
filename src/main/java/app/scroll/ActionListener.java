/*
 * A single callback for a user click that also passes the clicked view.
 */
package app.scroll;

import android.view.View;

import com.ixnoto.core.models.User;

public interface ActionListener {
    void onUserClicked(User user, View view);
}
