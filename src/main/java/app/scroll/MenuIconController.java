/*
 * Drives a menu item's icon from download signals, with counter holding the number of downloads in
 * flight. applyMenuIcon runs only when counter is at most zero. Free users without forceIcon, and
 * a disabled session, get the static icon and a zeroed counter instead.
 */
package app.scroll;

import app.feed.images.NavigationHelper;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.ixnoto.core.models.Membership;

import app.core.UserSessionStore;

public final class MenuIconController implements DownloadEventListener {
    public MenuItem menuItem;
    public View anchorView;
    public Drawable icon;
    public int counter;
    public int iconResId;
    public boolean forceIcon;

    public void updateIcon(boolean finished) {
        // Free users without a forced icon, or a disabled environment, only get the static icon
        if ((!this.forceIcon && Membership.Companion.isFreeUser()) || !UserSessionStore.getInstance().isEnabled()) {
            MenuItem menuItem = this.menuItem;
            if (menuItem != null) {
                menuItem.setIcon(this.icon);
            }
            this.counter = 0;
            return;
        }
        int i = this.counter;
        if (i > 0) {
            return;
        }
        // An end without a matching begin leaves counter at -1; it is clamped to 0 and the icon
        // still updates.
        if (i < 0) {
            this.counter = 0;
        }
        MenuItem menuItem2 = this.menuItem;
        if (menuItem2 != null && this.anchorView != null) {
            NavigationHelper.INSTANCE.applyMenuIcon(this.anchorView.getContext(), this.anchorView, menuItem2, finished, this.iconResId);
        }
    }

    @Override
    public void reset() {
        // Uses the inverse of updateIcon's static test, so it returns unless the static icon
        // applies.
        if ((this.forceIcon || !Membership.Companion.isFreeUser()) && UserSessionStore.getInstance().isEnabled()) {
            return;
        }
        MenuItem menuItem = this.menuItem;
        if (menuItem != null) {
            menuItem.setIcon(this.icon);
        }
        this.counter = 0;
    }

    @Override
    public void end() {
        this.counter--;
        updateIcon(true);
    }

    @Override
    public void begin() {
        // The icon is updated before counting. With begin, begin, end, end the counter goes 0, 1,
        // 2, 1, 0, and applyMenuIcon runs only on the first begin (finished false) and the last
        // end (finished true).
        updateIcon(false);
        this.counter++;
    }
}
