/*
 * Delivers a first page to a LoadingListener on the main thread and returns a Disposable that
 * cancels delivery if disposed before it runs.
 */
package app.core.util.helpers;

import java.util.List;

import app.core.ui.LoadingListener;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** Tells a screen's loading listener that the first page is in, after the list has taken it (on the main thread's next turn). */
public final class FeedPagination {
    private FeedPagination() {
    }

    public static Disposable notifyLoaded(LoadingListener listener, List<?> items) {
        if (listener == null) {
            // A null listener gets an already disposed Disposable, so callers can dispose the
            // result without a null check.
            return Disposables.disposed();
        }
        // observeOn posts even when called on the main thread, so delivery waits until the current
        // message finishes.
        return Observable.just(items)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onLoadingFinished);
    }
}
