/*
 * Converts the af object given to the overridden method a into a PushNotification and shows it
 * through the presenter with ToastHelper's context. A non-null c.f is parsed as the base
 * notification; otherwise an empty one is used, and c.e and c.d then set the body and title.
 */
package com.ixnoto.core.push;

import com.ixnoto.core.ToastHelper;
import com.ixnoto.network.models.PushNotification;
import com.onesignal.af;
import com.onesignal.s;

public class OneSignalNotificationHandler extends s {

    private NotificationPresenter presenter;

    public OneSignalNotificationHandler() {
        presenter = new NotificationPresenter();
    }

    @Override
    protected boolean a(af oSNotification) {
        PushNotification pushNotification;

        if (oSNotification.c.f != null) {
            pushNotification = NotificationPresenter.parseNotification(oSNotification.c.f.toString());
            // When parsing fails, nothing is shown.
            if (pushNotification == null) return true;
        } else {
            pushNotification = new PushNotification();
        }
        pushNotification.setBody(oSNotification.c.e);
        pushNotification.setTitle(oSNotification.c.d);
        presenter.showNotification(pushNotification, ToastHelper.getContext());
        return true;
    }
}
