/*
 * Holds a named parameter whose values RestBinder.setQueryParam joins into a single query value.
 */
package com.ixnoto.sdk.rest;

/** One query parameter of a {@link RestBinder}'s request: a name and its values (sent comma-separated). */
public class RestQueryParam {

    final String name;
    final String[] values;

    public RestQueryParam(String name, String... values) {
        this.name = name;
        this.values = values;
    }

    /** The values as the request sends them. */
    String value() {
        // For example, ("tag", "cat", "dog") is sent as tag=cat,dog.
        return String.join(",", values);
    }
}
