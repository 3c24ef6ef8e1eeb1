/*
 * Kinds of change for lists and single items; ListHelper tags diffs with List.APPENDED and
 * List.REMOVED.
 */
package com.ixnoto.jackie;

public class Operation {

    public enum List {
        SUBSCRIBED,
        UPDATED,
        UNSUBSCRIBED,
        APPENDED,
        REMOVED,
        DESTROYED
    }

    public enum Item {
        SUBSCRIBED,
        UNSUBSCRIBED,
        UPDATED,
        DESTROYED
    }

}
