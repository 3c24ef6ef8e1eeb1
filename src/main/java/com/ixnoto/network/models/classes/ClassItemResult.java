/*
 * Holds one ClassItem in its course field, returned by getCourse.
 */
package com.ixnoto.network.models.classes;

public class ClassItemResult {

    ClassItem course;

    public ClassItem getCourse() {
        return course;
    }
}
