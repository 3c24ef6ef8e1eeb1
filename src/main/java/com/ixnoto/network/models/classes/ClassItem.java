/*
 * Models one class, or course, with text, webinar, instructor, resource and lesson data, plus the
 * user's enrollment state and completion. Gson names line up JSON keys and enum values, and the
 * Parceler annotation pairs it with ClassItem$$Parcelable. That class sets the package-private
 * fields directly and reaches the private sort flag by reflection. getSortedLessons sorts the
 * lesson list by position in place the first time, records that in the flag, and stamps this
 * item's id onto every lesson. setLessons clears the flag so a new list gets sorted.
 */
package com.ixnoto.network.models.classes;

import app.diskcache.Identifiable;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.core.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The fields are package-private so that ClassItem$$Parcelable, in the same package, can assign
 * them directly.
 */
@org.parceler.Parcel
public class ClassItem implements Identifiable {

    public enum Enrollment {
        @SerializedName("enrolled") ENROLLED("enrolled"),
        @SerializedName("dropped") DROPPED("dropped"),
        @SerializedName("complete") COMPLETE("complete"),
        @SerializedName("none") NONE("none");

        private String enrollment;

        Enrollment(String enrollment){
            this.enrollment=enrollment;
        }

        public String getEnrollment(){
            return enrollment;
        }
    }
    /**
     * Travels through the parcel so a restored item does not sort again; a list assigned later
     * through setLessons clears the flag.
     */
    private boolean isLessonsSorted = false;

    /**
     * Boxed, so an item can have no id. getSortedLessons then stamps null onto its lessons.
     */
    Integer id;
    String title;
    String overview;
    String overviewMd;
    String category;
    String sponsorLogo;
    String instructorBio;
    String instructorBioMd;
    String shortDescription;
    int gotowebinarId;
    String webinarStart;
    String webinarEnd;
    String mWebinarDescriptionMd;
    int groupId;
    int enrollmentCount;
    String slug;
    String path;
    String resourcesLocation;
    List<String> summaryItems;
    List<String> resourcesItems;
    Photo coverPhoto;
    User instructor;

    /**
     * Maps this JSON key onto a field whose name differs from it.
     */
    @SerializedName("webinar_download_mobile_available") boolean downloadAvailable;

    String webinarDownloadMobile;
    List<ClassLesson> lessons;
    Enrollment enrollment;
    float complete;

    /**
     * Stores each argument as given. The lists are kept as the caller's own instances, so a later
     * getSortedLessons reorders the caller's lessons list too.
     */
    public ClassItem(Integer id, String title, String overview, String overviewMd, String category, String sponsorLogo,
                     String instructorBio, String instructorBioMd, String shortDescription, int gotowebinarId,
                     String webinarStart, String webinarEnd, String mWebinarDescriptionMd, int groupId, int enrollmentCount,
                     String slug, String path, String resourcesLocation, List<String> summaryItems,
                     List<String> resourcesItems, Photo coverPhoto, User instructor, boolean downloadAvailable,
                     String webinarDownloadMobile, List<ClassLesson> lessons, Enrollment enrollment,
                     boolean isLessonsSorted, float complete) {

        this.id = id;
        this.title = title;
        this.overview = overview;
        this.overviewMd = overviewMd;
        this.category = category;
        this.sponsorLogo = sponsorLogo;
        this.instructorBio = instructorBio;
        this.instructorBioMd = instructorBioMd;
        this.shortDescription = shortDescription;
        this.gotowebinarId = gotowebinarId;
        this.webinarStart = webinarStart;
        this.webinarEnd = webinarEnd;
        this.mWebinarDescriptionMd = mWebinarDescriptionMd;
        this.groupId = groupId;
        this.enrollmentCount = enrollmentCount;
        this.slug = slug;
        this.path = path;
        this.resourcesLocation = resourcesLocation;
        this.summaryItems = summaryItems;
        this.resourcesItems = resourcesItems;
        this.coverPhoto = coverPhoto;
        this.instructor = instructor;
        this.downloadAvailable = downloadAvailable;
        this.webinarDownloadMobile = webinarDownloadMobile;
        this.lessons = lessons;
        this.enrollment = enrollment;
        this.isLessonsSorted = isLessonsSorted;
        this.complete = complete;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOverview() {
        return overview;
    }

    public String getOverviewMd() {
        return overviewMd;
    }

    public String getCategory() {
        return category;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getInstructorBio() {
        return instructorBio;
    }

    public String getInstructorBioMd() {
        return instructorBioMd;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getGotowebinarId() {
        return gotowebinarId;
    }

    public String getWebinarStart() {
        return webinarStart;
    }

    public String getWebinarEnd() {
        return webinarEnd;
    }

    public String getMWebinarDescriptionMd() {
        return mWebinarDescriptionMd;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getEnrollmentCount() {
        return enrollmentCount;
    }

    public String getSlug() {
        return slug;
    }

    public String getPath() {
        return path;
    }

    public String getResourcesLocation() {
        return resourcesLocation;
    }

    public List<String> getSummaryItems() {
        return summaryItems;
    }

    public List<String> getResourcesItems() {
        return resourcesItems;
    }

    public Photo getCoverPhoto() {
        return coverPhoto;
    }

    public User getInstructor() {
        return instructor;
    }

    public boolean isDownloadAvailable() {
        return downloadAvailable;
    }

    public String getWebinarDownloadMobile() {
        return webinarDownloadMobile;
    }

    /**
     * The next getSortedLessons call will sort this same list object in place.
     */
    public void setLessons(List<ClassLesson> lessons) {
        this.lessons = lessons;
        this.isLessonsSorted = false;
    }

    public Enrollment getEnrollment() {
        return enrollment;
    }

    public void setEnrollment(Enrollment enrollment) {
        this.enrollment = enrollment;
    }

    /**
     * Package-private no-argument constructor. ClassItem$$Parcelable.read uses it to make an empty
     * item and then fills each field.
     */
    ClassItem() {
    }

    public float getComplete() {
        return complete;
    }

    /**
     * Only ENROLLED counts. DROPPED, COMPLETE, NONE and null all give false.
     */
    public boolean isEnrolled() {
        return enrollment != null && enrollment.equals(Enrollment.ENROLLED);
    }

    /**
     * lessons must be non-null and modifiable, because Collections.sort reorders it in place. The
     * comparator orders by ascending position: for positions 3 and 1 it returns 2, so the lesson
     * at 1 comes first. The sort is stable, so lessons with equal positions keep their order.
     */
    public List<ClassLesson> getSortedLessons() {
        if (!isLessonsSorted) { //check cuz parcel
            Collections.sort(lessons, (lhs, rhs)
                    ->
                            lhs.getPosition() - rhs.getPosition());
            isLessonsSorted = true;
        }
        // Runs on every call, even when the sort is skipped, so lessons added to the list after
        // the first sort still get the current id.
        for(ClassLesson lesson : lessons){ // also sets each lesson's class id
            lesson.setClassId(id);
        }
        return lessons;
    }
}
