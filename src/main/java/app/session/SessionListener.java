/*
 * Keeps the access token in SharedPreferences, with a lazily filled in-memory copy. retrieve()
 * loads the copy from the preferences file when it is empty. save() replaces the copy and writes
 * all three values. clear() empties both the copy and the whole file. The file name and the keys
 * are all prefixed with AuthSession's class name.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppGlobals;

import app.core.BaseApplication;
import app.session.auth.AuthSession;

import com.ixnoto.core.oauth.TokenStore;

import java.util.Date;

public final class SessionListener implements TokenStore {
  public static final String accessTokenKey;
  public static final String authorizationKey;
  public static final String expirationTimeKey;
  public static final String refreshTokenKey;
  public AccessToken token;

  static {
    // authorizationKey is used both as the preferences file name and as the common prefix of the
    // other keys.
    String name = AuthSession.class.getName();
    authorizationKey = name.concat(".KEY_AUTHORIZATION");
    accessTokenKey = name.concat(".KEY_ACCESS_TOKEN");
    refreshTokenKey = name.concat(".KEY_REFRESH_TOKEN");
    expirationTimeKey = name.concat(".KEY_EXPIRATION_TIME");
  }

  @Override // com.ixnoto.core.oauth.TokenStore
  public final synchronized boolean clear() {
    this.token = null;
    Context appContext = BaseApplication.appContext;
    // Mode 0 is Context.MODE_PRIVATE.
    return AppGlobals.getAppContext().getSharedPreferences(authorizationKey, 0).edit().clear().commit();
  }

  @Override // com.ixnoto.core.oauth.TokenStore
  public final boolean hasToken() {
    // Calling this can read the preferences file as a side effect, because retrieve() fills the
    // cache.
    return retrieve() != null;
  }

  @Override // com.ixnoto.core.oauth.TokenStore
  public final AccessToken retrieve() {
    // The file is read only while the cached token is null. A non-null token is returned without
    // touching storage.
    if (this.token == null) {
      Context appContext = BaseApplication.appContext;
      SharedPreferences sharedPref = AppGlobals.getAppContext().getSharedPreferences(authorizationKey, 0);
      String accessToken = sharedPref.getString(accessTokenKey, null);
      String refreshToken = sharedPref.getString(refreshTokenKey, null);
      // A missing expiration time gives a Date at epoch 0 rather than null.
      Date expirationDate = new Date(sharedPref.getLong(expirationTimeKey, 0L));
      // Both strings must be present. If either is missing, nothing is cached and the next call
      // reads the file again.
      if (accessToken != null && refreshToken != null) {
        (this.token = new AccessToken(accessToken, refreshToken)).expirationDate = expirationDate;
      }
    }
    return this.token;
  }

  @Override // com.ixnoto.core.oauth.TokenStore
  public final synchronized boolean save(AccessToken token) {
    this.token = token;
    if (token == null) {
      return false;
    }
    Context appContext = BaseApplication.appContext;
    SharedPreferences sharedPref = AppGlobals.getAppContext().getSharedPreferences(authorizationKey, 0);
    AccessToken saved = this.token;
    String value = saved.accessToken;
    String accessKey = accessTokenKey;
    android.content.SharedPreferences.Editor edit = sharedPref.edit().putString(accessKey, value);
    AccessToken savedToken = this.token;
    // The token must carry an expirationDate. One built by the constructor alone has none, and
    // getTime() on null throws NullPointerException. commit() writes synchronously and returns
    // whether it succeeded.
    return edit.putString(refreshTokenKey, savedToken.refreshToken).putLong(expirationTimeKey, savedToken.expirationDate.getTime()).commit();
  }
}
