/*
 * Wraps a list id; Lombok's generated equals and hashCode make cursors built from equal ids match
 * each other.
 */
package com.ixnoto.jackie;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
class ListCursor {

    private Object mId;

    public ListCursor(Object id) {
        mId = id;
    }

}
