/*
 * Describes one view event as an object id and type, an optional source, and string metadata, and
 * exposes it as a Loggable. getId combines the class name, id, type and source into one string
 * key.
 */
package com.ixnoto.network.models;

import android.annotation.SuppressLint;

import shared.data.logging.models.Loggable;

import java.util.HashMap;

public class ViewRecord implements Loggable {

    private static final String CLASS_NAME = ViewRecord.class.getSimpleName();
    String source;
    HashMap<String, String> metadata = new HashMap<>();
    String objectType;
    Integer objectId;

    public ViewRecord() {
    }

    /**
     * Leaves source null and metadata empty, since no category is passed.
     */
    public ViewRecord(Integer objectId, String objectType) {
        this(objectId, objectType, null, null);
    }

    public ViewRecord(Integer objectId, String objectType, String source, Integer category) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.source = source;

        // Example: category 7 stores {"category": "7"}; a null category leaves the map empty.
        if (category != null) {
            metadata.put("category", String.valueOf(category));
        }
    }

    @Override
    public Object getId() {
        // Example: objectId 42, type "photo", source "popular" gives
        // "ViewRecord:42;photo;popular". Null parts appear as "null", so two records that match in
        // all three fields give equal ids.
        return (CLASS_NAME + ":" + objectId + ";" + objectType + ";" + source);
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getSource() {
        return source;
    }

    @SuppressLint(value = {"DefaultLocale"})
    @Override
    public String toString() {
        return String.format("Object ID: %d; Type: %s; Source: %s;",
                objectId, objectType, source);
    }
}
