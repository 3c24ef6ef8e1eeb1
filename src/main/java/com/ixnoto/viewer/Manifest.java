/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission.
 */
package com.ixnoto.viewer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixnoto.viewer.permission.C2D_MESSAGE";
    }
}
