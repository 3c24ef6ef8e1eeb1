/*
 * Checked exception that carries a message together with its underlying cause.
 */
package app.session;

public final class AuthException extends Exception {

  public AuthException(String message, Throwable cause) {
    super(message, cause);
  }
}
