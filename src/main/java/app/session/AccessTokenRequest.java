/*
 * A SizeTask that obtains an access token in one of two modes. In mode 0 it starts a mode-1 copy
 * of itself on Schedulers.io and passes its result and error to two RequestResultConsumer
 * instances built on the same handler. Mode 1 does the request synchronously through Authorizer,
 * using the AuthSession credentials. It then stores the token in the session's token store and
 * reports success or failure through the handler.
 */
package app.session;

import reactive.Observable;

import reactive.SizeTask;

import emitter.ContinuationHandler;

import schedulers.Schedulers;

import app.core.AppGlobals;

import auth.Authorizer;

import consumer.ConsumerCredentials;

import com.ixnoto.core.oauth.TokenStore;
import com.ixnoto.viewer.settings.RequestResultConsumer;

import java.util.Map;

public final class AccessTokenRequest implements SizeTask {
  public final int mode;
  public final Map params;

  public AccessTokenRequest(int mode, Map params) {
    this.mode = mode;
    this.params = params;
  }

  @Override
  public final void execute(ContinuationHandler handler) throws AuthException, TokenRequestException {
    switch (this.mode) {
      // The mode-1 copy shares this params map and runs asynchronously. Code 3 wraps the success
      // path and code 4 the error path.
      case 0:
        Observable.create(new AccessTokenRequest(1, this.params)).subscribeOn(Schedulers.io)
            .subscribe(new RequestResultConsumer(handler, 3), new RequestResultConsumer(handler, 4));
        return;
      default:
        Map requestParams = this.params;
        AuthSession session = AuthSession.getInstance();
        // The session must already have an authorizer. Otherwise the request fails at once with
        // IllegalStateException, before any network call.
        if (session.authorizer == null) {
          throw new IllegalStateException("The consumer's authorizer is null. Did you forget to configure the consumer?");
        }
        ConsumerCredentials credentials = (ConsumerCredentials) session.credentials;
        AccessToken token;
        try {
          token = Authorizer.requestAccessToken(credentials, requestParams);
        } catch (TokenRequestException | AuthException e) {
          throw e;
        } catch (Exception e) {
          AppGlobals.logException(e);
          token = null;
        }
        ((TokenStore) session.tokenStore).save(token);
        // A token leads to emit and then complete. A null token leads to a single fail call.
        if (token != null) {
          handler.emit(token);
          handler.complete();
        } else {
          handler.fail(new Throwable("Access token was null when requesting"));
        }
        return;
    }
  }
}
