package com.ixnoto.android.app;

import android.content.Context;

import app.core.AppGlobals;

/**
 * The first app's application globals, which its helpers read the app context from. They serve
 * the running app's context (the application class is {@code ViewerApp}).
 */
public final class App {

    /** The application context; read when the older client's helpers first use this class. */
    public static Context context = AppGlobals.getContext();

    private App() {
    }
}
