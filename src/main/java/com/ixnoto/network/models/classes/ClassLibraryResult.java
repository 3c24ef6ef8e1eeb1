/*
 * Holds a class library response, the next course and a list of categories, exposed through
 * getters only.
 */
package com.ixnoto.network.models.classes;

import java.util.List;

public class ClassLibraryResult {

    ClassItem nextCourse;

    List<ClassCategory> categories;

    public ClassItem getNextCourse() {
        return nextCourse;
    }

    public List<ClassCategory> getCategories() {
        return categories;
    }

}
