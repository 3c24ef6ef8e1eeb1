/*
 * Serializable holder for an access token and a refresh token, with an expiration date that can be
 * set afterwards.
 */
package app.session;

import java.io.Serializable;
import java.util.Date;

public final class AccessToken implements Serializable {
  /**
   * Not final, and left null by the constructor. It is null until a caller assigns it.
   */
  public Date expirationDate;
  public final String accessToken;
  public final String refreshToken;

  public AccessToken(String accessToken, String refreshToken) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
  }

  @Override
  public final String toString() {
    // String.format prints any null field as "null".
    Object[] args = {this.accessToken, this.refreshToken, this.expirationDate};
    return String.format("AccessToken: %s; RefreshToken: %s; ExpirationTime: %s", args);
  }
}
