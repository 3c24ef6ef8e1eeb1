/*
 * Holds one Photo in a field named photo, exposed only through a getter.
 */
package com.ixnoto.models;

public class PhotoResult {
    private Photo photo;

    public Photo getPhoto() {
        return photo;
    }
}
