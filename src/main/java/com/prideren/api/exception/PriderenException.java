package com.prideren.api.exception;

/**
 * RuntimeException indicating a problem with the API Client
 *
 */
public class PriderenException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  /**
   * Builds an exception with no cause attached.
   */
  public PriderenException(String msg) {
    super(msg, null);
  }

  public PriderenException(String msg, Throwable e) {
    super(msg, e);
  }
}
