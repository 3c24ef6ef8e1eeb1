/*
 * Unchecked client exception for throttling that carries a wait time in seconds; a null message
 * becomes "Throttled".
 */
package com.prideren.api.exception;

public class PriderenThrottledException extends PriderenException {
  private static final long serialVersionUID = 1L;

  /**
   * Stored exactly as passed in, with no range check.
   */
  private final int waitSeconds;

  public PriderenThrottledException(String message, int waitSeconds) {
    super((message == null) ? "Throttled" : message);
    this.waitSeconds = waitSeconds;
  }

  public int getWaitSeconds() {
    return waitSeconds;
  }
}
