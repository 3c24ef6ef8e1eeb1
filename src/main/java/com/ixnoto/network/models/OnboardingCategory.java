/*
 * Serializable onboarding category holding a name, an id, a cover photo and a list of sdk photos;
 * getId returns the raw id, so it is null until set.
 */
package com.ixnoto.network.models;

import com.ixnoto.sdk.models.Photo;

import app.diskcache.Identifiable;

import java.io.Serializable;
import java.util.List;

public final class OnboardingCategory implements Serializable, Identifiable {

    public Photo coverPhoto;
    public String name;
    public String id;
    public List<Photo> photos;

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
