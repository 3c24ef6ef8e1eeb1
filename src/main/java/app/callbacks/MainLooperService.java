package app.callbacks;

import android.os.Looper;
import app.handler.MainHandler;

/**
 * Holds a handler on the main looper together with its callbacks.
 */
public final class MainLooperService extends UploadListener {

    public final CallbackAdapter uploadRunnable = new CallbackAdapter(1, this);
    public final ServiceDispatcher connectionHelper = new ServiceDispatcher(this);
    public final FlaggedPairHolder timer =
            new FlaggedPairHolder(13, this);
    public MainHandler handler;

    public MainLooperService(AppRuntime runtime) {
        super(runtime);
    }

    @Override
    public final boolean isSupported() {
        // Returns false; unlike other UploadListener subclasses this one reports no support.
        return false;
    }

    /** Creates the main-looper handler on first use. */
    public final void initHandler() {
        // Must run before the handler is created; the null check creates the handler only once, on
        // the main looper.
        ensureInitialized();
        if (handler == null) {
            handler = new MainHandler(Looper.getMainLooper(), 5, false);
        }
    }
}
