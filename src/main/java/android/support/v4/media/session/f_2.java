/*
 * A Handler that runs on the given Looper's thread and dispatches each message to a p_2 by
 * msg.what, casting msg.obj to the payload type of that code. Codes 2, 3 and 8 call p.b, p.a and
 * p.d; the other handled codes only cast or unbox the payload and call p.getClass(), which throws
 * if b is null.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;

import java.util.List;

public final class f_2 extends Handler {
    /**
     * Only its b, a and d methods are invoked, for codes 2, 3 and 8 respectively.
     */
    public final androidx.mediarouter.app.p_2 b;

    // Messages are ignored until this is set.
    public boolean a = false;

    /**
     * Messages are processed on looper's thread, so p_2 is called there and not on the thread that
     * sent the message.
     */
    public f_2(androidx.mediarouter.app.p_2 callback, Looper looper) {
        super(looper);
        this.b = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!a) {
            return;
        }
        int i = msg.what;

        androidx.mediarouter.app.p_2 p = b;

        switch (i) {
        case 1: {
            // For code 1, z_2.n runs on the message's data Bundle before the event string is cast
            // from obj.
            z_2.n(msg.getData());
            String event = (String) msg.obj;
            p.getClass();
            break;
        }
        case 2:
            // obj must be a PlaybackStateCompat here; any other type throws ClassCastException on
            // the looper thread.
            p.b((PlaybackStateCompat) msg.obj);
            break;
        case 3:
            p.a((MediaMetadataCompat) msg.obj);
            break;
        case 4: {
            j_2 payload = (j_2) msg.obj;
            p.getClass();
            break;
        }
        case 5: {
            List items = (List) msg.obj;
            p.getClass();
            break;
        }
        case 6: {
            CharSequence text = (CharSequence) msg.obj;
            p.getClass();
            break;
        }
        case 7:
            z_2.n((Bundle) msg.obj);
            p.getClass();
            break;
        case 8:
            p.d();
            break;
        // Codes 9 and 12 carry an Integer and code 11 a Boolean; a null obj makes the unboxing
        // throw NullPointerException.
        case 9:
            ((Integer) msg.obj).intValue();
            p.getClass();
            break;
        case 11:
            ((Boolean) msg.obj).booleanValue();
            p.getClass();
            break;
        case 12:
            ((Integer) msg.obj).intValue();
            p.getClass();
            break;
        case 13:
            p.getClass();
            break;
        // Code 10 and any unlisted code land here and are dropped.
        default:
            break;
        }
    }
}
