/*
 * Adapts a result callback to a continuation handler. Each result it receives is treated as a
 * Status, emitted once, and followed by completion.
 */
package app.session;

import reactive.CollectorScope;

import emitter.ContinuationHandler;

import com.google.android.gms.common.api.Status;

import callback.ApiResult;
import callback.ResultListener;

public final class StatusResultHandler implements ResultListener {
  public final CollectorScope callback;

  public StatusResultHandler(ContinuationHandler callback) {
    // The field is declared as CollectorScope but holds the ContinuationHandler, and it is cast
    // back to that type in onResult.
    this.callback = callback;
  }

  @Override
  public final void onResult(ApiResult result) {
    // The result must be a Status, or this cast throws ClassCastException.
    Status status = (Status) result;
    ContinuationHandler continuationHandler = (ContinuationHandler) this.callback;
    // emit must come before complete, so that the status is delivered before the stream ends.
    continuationHandler.emit(status);
    continuationHandler.complete();
  }
}
