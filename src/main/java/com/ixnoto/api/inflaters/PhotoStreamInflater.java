/*
 * Converts a parsed photo stream page into Photo models, one per entry, keeping the response
 * order. Each entry's fields are copied across, its image URLs are split into thumbnail and full
 * image, and its author is built with UserInflater.
 */
package com.ixnoto.api.inflaters;

import com.ixnoto.api.gson.PhotoStreamImageResult;
import com.ixnoto.api.gson.PhotoStreamResult;
import com.ixnoto.model.Photo;

import java.util.ArrayList;

public class PhotoStreamInflater {
    public final ArrayList<Photo> inflate(PhotoStreamResult photoStream) {
        ArrayList<Photo> result = new ArrayList<>();
        for (PhotoStreamImageResult parsed : photoStream.photos) {
            Photo inflated = new Photo();
            inflated.setId(parsed.id);
            inflated.setName(parsed.name);
            inflated.setDescription(parsed.description);
            inflated.setCategory(parsed.category);
            // The first URL is the thumbnail, and the second, when present, is the full image;
            // otherwise the thumbnail is also used as the full image. For example, a one-element
            // array gives both setters the same URL.
            inflated.setImageThumbnailUrl(parsed.image_url[0]);
            if (parsed.image_url.length > 1) {
                inflated.setImageUrl(parsed.image_url[1]);
            } else {
                inflated.setImageUrl(parsed.image_url[0]);
            }
            inflated.setRating(parsed.rating);
            inflated.setVotesCount(parsed.votes_count);
            inflated.setFavouritesCount(parsed.favorites_count);
            inflated.setCommentsCount(parsed.comments_count);
            inflated.setTimesViewed(parsed.times_viewed);
            // Vote and favourite flags are copied only when both are present; otherwise the Photo
            // keeps its defaults.
            if (parsed.voted != null && parsed.favorited != null) {
                inflated.setVoted(parsed.voted);
                inflated.setFavourited(parsed.favorited);
            }
            // Every inflated photo gets the same fixed size of 200.
            inflated.setSize(200);
            UserInflater userInflater = new UserInflater();
            inflated.setUser(userInflater.inflate(parsed.user));
            // The creation time is passed through as parsed, without going through DateHelper.
            inflated.setCreatedAt(parsed.created_at);
            result.add(inflated);
        }
        return result;
    }
}
