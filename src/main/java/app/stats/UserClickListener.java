package app.stats;

import android.view.View;

import com.ixnoto.core.models.User;

import app.scroll.ActionListener;

/**
 * Listener for clicks on a user.
 */
public interface UserClickListener extends ActionListener {

    /**
     * Receives the clicked view together with the user tied to the click.
     */
    void onUserClicked(View view, User user);
}
