/*
 * Holds a response carrying a list of classes, exposed through one getter.
 */
package com.ixnoto.network.models.classes;

import java.util.List;

public class ClassesItemsResult {

    List<ClassItem> classes;

    public List<ClassItem> getClasses() {
        return classes;
    }
}
