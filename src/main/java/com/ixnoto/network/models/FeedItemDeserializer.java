/*
 * A Gson deserializer that builds a FeedItem from the row's type and optional date. It attaches
 * data only when the item reports itself as a photo row and the data is a JSON object, which it
 * hands to a ModelDeserializer.
 */
package com.ixnoto.network.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnoto.sdk.models.Photo;

import java.lang.reflect.Type;

import deserializers.ModelDeserializer;

/**
 * Reads a row of the older feed ({"type", "date", "data"}). The data of a photo row (an upload, a recommendation)
 * is the older SDK's photo, its sized images keyed by size; other rows keep no data.
 */
public class FeedItemDeserializer implements JsonDeserializer<FeedItem> {

    private final ModelDeserializer photos = new ModelDeserializer(1);

    @Override
    public FeedItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject row = json.getAsJsonObject();
        // The type is required: a row without it fails here, because get returns null and
        // getAsString is then called on that null.
        String type = row.get("type").getAsString();
        // A missing or JSON-null date becomes null instead of failing.
        String date = row.has("date") && !row.get("date").isJsonNull() ? row.get("date").getAsString() : null;
        FeedItem item = new FeedItem(type, date, null);
        JsonElement data = row.get("data");
        // Non-photo rows, and photo rows whose data is absent or not an object, keep null data.
        if (item.isPhoto() && data != null && data.isJsonObject()) {
            item.setData((Photo) photos.deserialize(data, Photo.class, context));
        }
        return item;
    }
}
