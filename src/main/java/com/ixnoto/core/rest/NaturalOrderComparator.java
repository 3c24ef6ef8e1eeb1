/*
 * Orders objects by their own compareTo; QueryMap uses it to keep its keys sorted.
 */
package com.ixnoto.core.rest;

import java.io.Serializable;
import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator, Serializable {
    @SuppressWarnings("unchecked")
    public final int compare(Object o1, Object o2) {
        return ((Comparable) o1).compareTo((Comparable) o2);
    }
}
