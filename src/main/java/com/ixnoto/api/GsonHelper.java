/*
 * Lazily builds one default-configured Gson and hands the same instance to every caller; the
 * synchronized getter makes concurrent first calls still create only one.
 */
package com.ixnoto.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson of the older REST client, which its tasks parse the API's responses with. The
 * response shells name their keys with SerializedName or by their field names, and dates stay
 * strings, so the default configuration reads them all.
 */
public final class GsonHelper {

    private static Gson sGson;

    private GsonHelper() {
    }

    public static synchronized Gson getInstance() {
        if (sGson == null) {
            sGson = new GsonBuilder().create();
        }
        return sGson;
    }
}
