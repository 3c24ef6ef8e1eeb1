/*
 * Single shared entry point for fetching one class, handing the work to ApiService's generic
 * request.
 */
package com.ixnoto.sdk.rest;

import com.ixnoto.network.models.classes.ClassItemResult;

import rx.Observable;

/**
 * The older SDK's Classes calls, on the older REST client ({@link ApiService}).
 */
public class ClassApi {

    private static final ClassApi INSTANCE = new ClassApi();

    public static ClassApi getInstance() {
        return INSTANCE;
    }

    /** The class {@code classId} as the signed-in user sees it, under the result's {@code course}. */
    public Observable<ClassItemResult> fetchClass(int classId) {
        // A relative path resolves under the API URL; being in the same package lets this reach
        // the protected request.
        return ApiService.getInstance().request("GET", "classes/" + classId, null, ClassItemResult.class);
    }
}
