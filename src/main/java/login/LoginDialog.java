/*
 * A Dialog built on a fragment activity with a fixed theme resource id that keeps a LoginHandler.
 * On back press it calls getClass on the handler, which throws if the handler is null, and then
 * runs the normal back handling.
 */
package login;

import android.app.Dialog;

import androidx.fragment.app.J_2;

public final class LoginDialog extends Dialog {
    public final LoginHandler loginHandler;

    public LoginDialog(LoginHandler loginHandler, J_2 fragmentActivity) {
        super(fragmentActivity, 2132018644);
        this.loginHandler = loginHandler;
    }

    @Override
    public final void onBackPressed() {
        LoginHandler loginHandler = this.loginHandler;
        loginHandler.getClass();
        super.onBackPressed();
    }
}
