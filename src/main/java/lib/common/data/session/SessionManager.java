/*
 * A stateless singleton. Every call asks User.getCurrentUser afresh, so it follows sign-in and
 * sign-out without being told.
 */
package lib.common.data.session;

import com.ixnoto.core.models.User;

/** The signed-in session, as the stored user tells it. */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** True while a user is signed in. */
    public boolean isLoggedIn() {
        return User.getCurrentUser() != null;
    }
}
