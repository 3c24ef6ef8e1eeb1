/*
 * An Integer ArrayList whose lookup methods turn away arguments of other types at once. contains
 * gives false, and indexOf and lastIndexOf give -1, for any non-Integer object such as the string
 * "5".
 */
package app.feed.images;

import java.util.ArrayList;

public final class IntegerList extends ArrayList<Integer> {
    @Override
    public final boolean contains(Object obj) {
        // null also fails instanceof, so contains(null) is false even when the list holds a null
        // element.
        if (!(obj instanceof Integer)) {
            return false;
        }
        return super.contains((Integer) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        return super.indexOf((Integer) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        return super.lastIndexOf((Integer) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // Unlike the lookups, null passes through here, so remove(null) removes the first null
        // element if there is one.
        if (obj == null ? false : !(obj instanceof Integer)) {
            return false;
        }
        return super.remove((Integer) obj);
    }
}
