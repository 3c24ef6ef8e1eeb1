/*
 * Carries one success flag, false unless filled in, exposed through isSuccess.
 */
package com.ixnoto.models;

public class SuccessResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
