/*
 * Models one lesson of a class: its videos, an optional exercise described by flat fields,
 * downloads, progress values and the id of the class it belongs to. The Parceler annotation lets
 * the lesson and its video and exercise types be written into Android parcels field by field.
 * getSortedLessonContentList orders the videos by position and appends an exercise built from the
 * flat exercise fields. It then stamps the class id on every entry and marks entries complete from
 * the progress held by LessonProgressTracker. Video and exercise entries share the LessonContent
 * base, which carries the id, position, title and completion flag.
 */
package com.ixnoto.network.models.classes;

import android.text.TextUtils;

import app.diskcache.Identifiable;
import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.viewer.classes.LessonProgressTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ClassLesson implements Identifiable{

    /**
     * The two content subclasses report VIDEO or EXERCISE, and LessonProgressData uses the same
     * values to choose which id key it emits.
     */
    public enum ContentType {
        VIDEO,
        EXERCISE,
        TUTORIAL
    }

    Integer id;

    String title;

    int position;

    String exerciseTitle;

    String exerciseDescription;

    String exerciseDescriptionMd;

    Gallery exerciseExampleGallery;

    int exerciseComplete;

    String downloadTitle;

    String downloadLocation;

    List<String> downloadItems;

    List<LessonVideo> videos;

    /**
     * Set once the videos have been sorted in place, so later calls skip the sort. It is carried
     * through parcels, so a restored lesson keeps that state.
     */
    private boolean isSorted = false;

    float complete;

    int classId;

    @Override
    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public String getExerciseDescription() {
        return exerciseDescription;
    }

    public String getExerciseDescriptionMd() {
        return exerciseDescriptionMd;
    }

    public Gallery getExerciseExampleGallery() {
        return exerciseExampleGallery;
    }

    public int getExerciseComplete() {
        return exerciseComplete;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public String getDownloadLocation() {
        return downloadLocation;
    }

    public List<String> getDownloadItems() {
        return downloadItems;
    }

    public List<LessonVideo> getVideos() {
        return videos;
    }

    /**
     * Assigns every field as passed; the two lists are stored by reference.
     */
    public ClassLesson(Integer id, String title, int position, String exerciseTitle,
                       String exerciseDescription, String exerciseDescriptionMd,
                       Gallery exerciseExampleGallery,
                       int exerciseComplete,
                       String downloadTitle, String downloadLocation,
                       List<String> downloadItems, List<LessonVideo> videos,
                       boolean isSorted, float complete, int classId) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.exerciseTitle = exerciseTitle;
        this.exerciseDescription = exerciseDescription;
        this.exerciseDescriptionMd = exerciseDescriptionMd;
        this.exerciseExampleGallery = exerciseExampleGallery;
        this.exerciseComplete = exerciseComplete;
        this.downloadTitle = downloadTitle;
        this.downloadLocation = downloadLocation;
        this.downloadItems = downloadItems;
        this.videos = videos;
        this.isSorted = isSorted;
        this.complete = complete;
        this.classId = classId;
    }

    /**
     * Empty constructor, used when a lesson is rebuilt from a parcel and its fields are filled one
     * by one.
     */
    public ClassLesson(){

    }

    public float getComplete() {
        return complete;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Returns a new list on each call, but the video objects in it are the lesson's own. The class
     * id and completion set here therefore change the lesson's videos too.
     */
    public List<LessonContent> getSortedLessonContentList(){
        if (!isSorted) {
            // Sorts the lesson's own list in place by ascending position; positions 3, 1, 2 become
            // 1, 2, 3.
            Collections.sort(videos, (videoA, videoB) -> {
                return videoA.getPosition() - videoB.getPosition();
            });
            isSorted = true;
        }

        List<LessonContent> lessonContents = new ArrayList<>(videos);
        // The exercise, if any, comes after all videos
        if (!TextUtils.isEmpty(exerciseTitle)){
            // The exercise reuses the lesson's id and is placed one past the video count, so with
            // three videos its position is 4. A null or empty exercise title adds no exercise.
            LessonExercise lessonExercise = new LessonExercise(this.id, exerciseTitle, videos.size() + 1,
                                                               exerciseComplete, exerciseDescription,
                                                               exerciseExampleGallery,
                                                               exerciseDescriptionMd);
            lessonContents.add(lessonExercise);

        }

        for (LessonContent content : lessonContents) {
            content.setClassId(this.classId);
        }

        // Progress is matched on class id, content type and content id together, since a video and
        // an exercise can share an id number. A match only ever sets an entry complete; nothing is
        // cleared here.
        List<LessonProgressData> completeLessonProgressData = LessonProgressTracker.getInstance().getProgressData();

        for (LessonProgressData progressData : completeLessonProgressData) {
            if (progressData.getClassId() == this.classId) {
                for (LessonContent content : lessonContents) {
                    if (content.getContentType().equals(progressData.getContentType()) &&
                            content.getId().intValue() == progressData.getContentId()) {
                        content.setComplete(true);
                    }
                }
            }
        }

        return lessonContents;
    }

    /**
     * Shared base for entries in the lesson content list; each subclass adds its own payload and
     * reports its ContentType.
     */
    public static abstract class LessonContent implements Identifiable{
        Integer id;

        int position;

        String title;

        /**
         * Stored as an int: isComplete treats only 1 as complete, and setComplete writes 1 or 0.
         */
        int complete;

        int classId;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public LessonContent(Integer id, int position, String title, int complete) {
            this.id = id;
            this.position = position;
            this.title = title;
            this.complete = complete;
        }

        public abstract ContentType getContentType();

        @Override
        public Integer getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public boolean isComplete() {
            return complete == 1;
        }

        public void setComplete(boolean complete) {
            this.complete = complete ? 1 : 0;
        }
    }

    @Parcel
    public static class LessonVideo extends LessonContent {

        String mobileUrl;

        public String getMobileUrl() {
            return mobileUrl;
        }

        public LessonVideo(Integer id, String title, int position, int complete, String mobileUrl) {
            super(id, position, title, complete);
            this.mobileUrl = mobileUrl;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.VIDEO;
        }
    }

    @Parcel
    public static class LessonExercise extends LessonContent{

        /**
         * Carries the lesson's flat exercise fields as a list entry, so the exercise can sit
         * beside the videos in getSortedLessonContentList.
         */
        Gallery exerciseExampleGallery;

        String exerciseDescription;

        String exerciseDescriptionMd;

        public Gallery getExerciseExampleGallery() {
            return exerciseExampleGallery;
        }

        public String getExerciseDescription() {
            return exerciseDescription;
        }

        public String getExerciseDescriptionMd() {
            return exerciseDescriptionMd;
        }

        public LessonExercise(Integer id, String title, int position, int complete,
                              String exerciseDescription,
                              Gallery exerciseExampleGallery, String exerciseDescriptionMd) {
            super(id, position, title, complete);
            this.exerciseExampleGallery = exerciseExampleGallery;
            this.exerciseDescription = exerciseDescription;
            this.exerciseDescriptionMd = exerciseDescriptionMd;
        }

        @Override
        public ContentType getContentType() {
            return ContentType.EXERCISE;
        }
    }
}
