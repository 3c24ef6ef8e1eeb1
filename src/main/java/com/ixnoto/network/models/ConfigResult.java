/*
 * Wraps a Config held in a result field.
 */
package com.ixnoto.network.models;

public class ConfigResult {
    public Config result;

    public Config getResult() {
        return result;
    }
}
