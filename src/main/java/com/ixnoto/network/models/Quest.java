/*
 * Quest record filled from JSON by Gson, which the SerializedName annotations on the dates imply,
 * and made parcelable through Parceler's @Parcel, with the generated Quest$$Parcelable reading and
 * writing the package-private fields directly. Besides the getters it derives state: hasEnded
 * depends on DateUtils.formatTimeRemaining returning null, and isUserWithinGeofence combines the
 * two geofence flags. getHtmlDescription builds one HTML string from the brief, winners, prize,
 * rules and sponsor, reading string resources through App.getContext(), so the application context
 * must be set up first.
 */
package com.ixnoto.network.models;

import android.net.Uri;
import android.text.TextUtils;

import com.ixnoto.core.App;
import com.ixnoto.core.utils.DateUtils;
import com.ixnoto.sdk.interfaces.Identifiable;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import org.parceler.Parcel;

@Parcel
public class Quest implements Identifiable {
    public static final int INVALID_QUEST_ID = -1;

    /**
     * Fields stay package-private so the generated parcel code in this package can set them
     * without setters.
     */
    Integer id;
    String status;
    String title;
    String brief;
    String excerpt;
    String subtitle;
    String rules;
    String prizeName;
    String prizeDescription;
    String prizeImageUrl;
    String url;
    String slug;
    boolean geofenced;
    boolean userWithinGeofence;
    String sponsorName;
    String sponsorBlurb;
    String sponsorLogoUrl;
    String sponsorCtaUrl;
    String sponsorCtaLabel;

    /**
     * The JSON keys for the two dates differ from the field names, so they are mapped here.
     */
    @SerializedName("starts_at")
    String startDate;
    @SerializedName("ends_at")
    String endDate;
    Photo coverPhoto;

    /**
     * Both lists start empty, but the full constructor or unparceling can set them to null;
     * winnersSelected and buildWinnersDescription call winners.size() directly, so winners must be
     * non-null when they run.
     */
    List<Photo> inspiration = new ArrayList<>();
    List<Photo> winners = new ArrayList<>();

    public Quest(Integer id, String status, String title, String brief, String excerpt, String subtitle, String rules,
            String prizeName, String prizeDescription, String prizeImageUrl, String url, String slug, boolean geofenced,
            boolean userWithinGeofence, String sponsorName, String sponsorBlurb, String sponsorLogoUrl,
            String sponsorCtaUrl, String sponsorCtaLabel, String startDate, String endDate, Photo coverPhoto,
            List<Photo> inspiration, List<Photo> winners) {
        this.id = id;
        this.status = status;
        this.title = title;
        this.brief = brief;
        this.excerpt = excerpt;
        this.subtitle = subtitle;
        this.rules = rules;
        this.prizeName = prizeName;
        this.prizeDescription = prizeDescription;
        this.prizeImageUrl = prizeImageUrl;
        this.url = url;
        this.slug = slug;
        this.geofenced = geofenced;
        this.userWithinGeofence = userWithinGeofence;
        this.sponsorName = sponsorName;
        this.sponsorBlurb = sponsorBlurb;
        this.sponsorLogoUrl = sponsorLogoUrl;
        this.sponsorCtaUrl = sponsorCtaUrl;
        this.sponsorCtaLabel = sponsorCtaLabel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.coverPhoto = coverPhoto;
        this.inspiration = inspiration;
        this.winners = winners;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRules() {
        return rules;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public String getPrizeImageUrl() {
        return prizeImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isGeofenced() {
        return geofenced;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getSponsorBlurb() {
        return sponsorBlurb;
    }

    public String getSponsorLogoUrl() {
        return sponsorLogoUrl;
    }

    public String getSponsorCtaUrl() {
        return sponsorCtaUrl;
    }

    public String getSponsorCtaLabel() {
        return sponsorCtaLabel;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    /**
     * Quest$$Parcelable.read uses this empty constructor and then assigns every field itself.
     */
    public Quest() {
    }

    public List<Photo> getInspiration() {
        return inspiration;
    }

    public List<Photo> getWinners() {
        return winners;
    }

    /**
     * Compares only the last path segment of url, so a url ending in "/quests/summer" matches
     * "summer" but not "quests/summer".
     */
    public boolean isUrlEqual(String questUrl) {
        Uri uri = Uri.parse(url);
        String lastPathSegment = uri.getLastPathSegment();
        return lastPathSegment != null && lastPathSegment.equals(questUrl);
    }

    /**
     * A quest counts as ended once no remaining-time text can be formatted for endDate.
     */
    public boolean hasEnded() {
        return DateUtils.formatTimeRemaining(endDate, App.getContext().getResources()) == null;
    }

    /**
     * A quest without a geofence counts as within range for every user, whatever
     * userWithinGeofence holds.
     */
    public boolean isUserWithinGeofence() {
        return !geofenced || userWithinGeofence;
    }

    public boolean winnersSelected() {
        return winners.size() > 0;
    }

    public String getHtmlDescription() {
        // StringBuilder rejects a null string, so brief must be set before this is called.
        StringBuilder questDescription = new StringBuilder(brief);
        // Turns a string resource into an upper-case <h1> heading
        Func1<Integer, String> headerConverter = (Integer resourceId) -> {
            String heading = App.getContext().getString(resourceId);
            return String.format("<h1>%s</h1>", heading.toUpperCase());
        };

        // Prepend winners' description based on status of quest
        if (hasEnded() && !winnersSelected()) {
            // Ended with no winners gives a TBD heading; with winners, the else branch prepends
            // them whether or not the quest has ended.
            String winnerTbd = App.getContext().getString(R.string.quest_winners_tbd);
            questDescription.insert(0, String.format("<h1>%s</h1><br/>", winnerTbd));
        }
        else if (winnersSelected()) {
            String header = headerConverter.call(R.string.quest_winners_header);
            String winnersDescription = buildWinnersDescription();
            String separator = headerConverter.call(R.string.quest_brief_header);
            // The brief heading follows the winners, so the original brief text sits under its own
            // heading.
            String winnersMessage = header + winnersDescription + separator;
            questDescription.insert(0, winnersMessage);
        }

        // Append prize information if any
        if (prizeName != null) {
            questDescription.append(headerConverter.call(R.string.quest_prize_header)).append(prizeName);
        }

        // Append rules if any
        if (rules != null) {
            questDescription.append(headerConverter.call(R.string.quest_rules_header)).append(rules);
        }

        // Append sponsor information if any
        if (sponsorBlurb != null && sponsorName != null) {
            // The sponsor heading is a format resource that takes sponsorName, so both the name
            // and the blurb are required.
            String sponsorHeader = App.getContext().getString(R.string.quest_about_sponsor_header, sponsorName);
            questDescription.append(String.format("<h1>%s</h1>", sponsorHeader.toUpperCase()))
                    .append(sponsorBlurb);
        }
        return questDescription.toString();
    }

    /**
     * Returns an empty string for no winners; otherwise an intro chosen by count (two winners use
     * the plural text), two line breaks, then a caption and a linked thumbnail for each winner.
     */
    private String buildWinnersDescription() {
        String description;
        int winnerCount = winners.size();

        switch (winnerCount) {
            case 0:
                description = "";
                break;
            default:
                StringBuilder winnersString = new StringBuilder();
                for (Photo winner : winners) {
                    String caption = buildPhotoCaptionHtml(winner.getUserId(), winner.getUserFullname(), winner.getName());
                    String thumbnailHtml = buildPhotoHtml(winner.getId(), winner.getImageUrlForSize(23));
                    winnersString.append(caption).append(thumbnailHtml);
                }
                int descFormatId = winnerCount > 1 ? R.string.quest_winners_description_multiple : R.string
                        .quest_winners_description_single;
                description = App.getContext().getString(descFormatId) + "<br/><br/>" + winnersString;
        }
        return description;
    }

    private static String buildPhotoCaptionHtml(Integer userId, String userFullname, String photoTitle) {
        String profileUrl = String.format("%s/user/%s", "https://gallery.example", userId);
        String anchorText = "<b>%s</b> - <a href=\"%s\">%s</a>";
        // Title and name are HTML-escaped; profileUrl is built from an Integer and host text, so
        // it is left as is, and a null userId shows up as "null" in the path.
        return String.format(anchorText, escapeHtml(photoTitle), profileUrl, escapeHtml(userFullname));
    }

    private static String escapeHtml(String text) {
        // Null passes through unchanged, and String.format then prints it as "null".
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private static String buildPhotoHtml(Integer photoId, String photoUrl) {
        String imgHtml = String.format("<img src=\"%s\">", escapeHtml(photoUrl));
        String url = String.format("%s/photo/%s", "https://gallery.example", photoId);
        return String.format("<a href=\"%s\">%s</a>", url, imgHtml);
    }
}
