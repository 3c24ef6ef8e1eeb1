/*
 * Unchecked client exception for a rejected request; a null message becomes "Bad Request".
 */
package com.prideren.api.exception;

public class PriderenBadRequestException extends PriderenException {
  private static final long serialVersionUID = 1L;

  public PriderenBadRequestException(String message) {
    super((message == null) ? "Bad Request" : message);
  }
}
