/*
 * Serializes a Photographer with a second Gson instance that skips localPhotos, then adds or reads
 * the local Uris under "local_photos" by hand, as plain strings. That inner Gson has no adapters
 * registered, so calling it never re-enters this adapter. Writing includes the Uris only when
 * getIsForServer() is not TRUE, so a null flag counts as a local save. Reading always sets a list,
 * empty when the field is absent or not an array, so getLocalPhotos() is non-null on every
 * deserialized object.
 */
package com.ixnoto.sdk.rest.adapters;

import android.net.Uri;

import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.ExclusionStrategy;
import com.ixnoto.sdk.models.Photographer;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson's form of a {@link Photographer} (underscored names). The photos picked on the device
 * ({@code localPhotos}, Uris) are kept as their strings in the profile saved on the device, and left
 * out of what goes to the server ({@code isForServer}).
 */
public class PhotographerTypeAdapter implements JsonSerializer<Photographer>, JsonDeserializer<Photographer> {

    private static final String LOCAL_PHOTOS = "local_photos";

    private final Gson fields = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Matches only the field declared on Photographer itself, so Gson never tries
                    // to serialize Uri objects by reflection.
                    return f.getDeclaringClass() == Photographer.class && f.getName().equals("localPhotos");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    @Override
    public JsonElement serialize(Photographer photographer, Type type, JsonSerializationContext context) {
        JsonObject json = fields.toJsonTree(photographer).getAsJsonObject();
        // A null isForServer behaves like false, so the photos are written; a null list simply
        // writes no field.
        if (!Boolean.TRUE.equals(photographer.getIsForServer()) && photographer.getLocalPhotos() != null) {
            JsonArray photos = new JsonArray();
            for (Uri uri : photographer.getLocalPhotos()) {
                photos.add(uri.toString());
            }
            json.add(LOCAL_PHOTOS, photos);
        }
        return json;
    }

    @Override
    public Photographer deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Photographer photographer = fields.fromJson(json, Photographer.class);
        // A non-object JSON leaves photos null, and the result gets an empty list.
        JsonElement photos = json.isJsonObject() ? json.getAsJsonObject().get(LOCAL_PHOTOS) : null;
        ArrayList<Uri> uris = new ArrayList<>();
        if (photos != null && photos.isJsonArray()) {
            for (JsonElement photo : photos.getAsJsonArray()) {
                // Each element must be a JSON string; Uri.parse turns it back into the Uri that
                // serialize wrote with toString.
                uris.add(Uri.parse(photo.getAsString()));
            }
        }
        photographer.setLocalPhotos(uris);
        return photographer;
    }
}
