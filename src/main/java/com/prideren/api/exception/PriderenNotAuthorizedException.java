/*
 * Unchecked client exception for a refused authorization; a null message becomes "Not Authorized".
 */
package com.prideren.api.exception;

public class PriderenNotAuthorizedException extends PriderenException {
  private static final long serialVersionUID = 1L;

  public PriderenNotAuthorizedException(String message) {
    super((message == null) ? "Not Authorized" : message);
  }
}
