/*
 * Onboarding group of photographers, as core User objects, and category strings, with an id for
 * the disk cache. Either constructor can build it, and OnboardingPhotographers$$Parcelable.read
 * uses the empty one.
 */
package com.ixnoto.network.models;

import com.ixnoto.core.models.User;

import app.diskcache.Identifiable;

import java.util.List;

public class OnboardingPhotographers implements Identifiable {

    /**
     * Starts null, so getId returns null unless the id is set.
     */
    public String id = null;
    public List<String> categories;
    public List<User> photographers;

    public OnboardingPhotographers() {

    }

    public OnboardingPhotographers(String id, List<String> categories,
            List<User> photographers) {
        this.id = id;
        this.categories = categories;
        this.photographers = photographers;
    }

    @Override
    public String getId() {
        return id;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<User> getPhotographers() {
        return photographers;
    }
}
