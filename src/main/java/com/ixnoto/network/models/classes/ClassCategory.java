/*
 * Groups a list of ClassItem courses under a title and subtitle, and uses the title as its
 * identity.
 */
package com.ixnoto.network.models.classes;

import app.diskcache.Identifiable;

import java.util.List;

public class ClassCategory implements Identifiable {

    String title;
    String subtitle;
    List<ClassItem> courses;

    public ClassCategory(String title, String subtitle, List<ClassItem> courses) {
        this.title = title;
        this.subtitle = subtitle;
        this.courses = courses;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ClassItem> getCourses() {
        return courses;
    }


    /**
     * Returns the title as the id, so two categories with the same title report equal ids, and a
     * null title gives a null id.
     */
    @Override
    public Object getId() {
        return title;
    }
}
