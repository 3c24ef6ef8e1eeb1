/*
 * Writes a ClassLesson into an Android Parcel and rebuilds it, and serves as the Parcelable
 * wrapper the platform sees around the model. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to the static write or read. Those pass the same map into the
 * nested video and gallery writers and readers, so an object met twice is sent in full once and
 * then as its key. read must consume values in exactly the order write produced them; adding,
 * removing or reordering a field on one side only shifts every later value.
 */
package com.ixnoto.network.models.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.sdk.models.Gallery$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassLesson$$Parcelable
    implements Parcelable, ParcelWrapper<ClassLesson>
{

    private ClassLesson classLesson;

    public ClassLesson$$Parcelable(ClassLesson lesson)
    {
        classLesson = lesson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(classLesson, parcel, flags, new IdentityCollection());
    }

    /**
     * The lesson's identity key goes first. A lesson already in identityMap is written as that key
     * alone; otherwise put assigns a new key and every field follows. Lists are written as a count
     * and then their items, with -1 standing for a null list, so a null list and an empty list
     * (count 0) come back as different values.
     */
    public static void write(ClassLesson lesson, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(lesson);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(lesson));
            parcel.writeString(lesson.exerciseDescriptionMd);
            if (lesson.downloadItems == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lesson.downloadItems.size());
                for (String item : lesson.downloadItems) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(lesson.downloadLocation);
            if (lesson.videos == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(lesson.videos.size());
                for (ClassLesson.LessonVideo video : lesson.videos) {
                    // The videos share identityMap with the lesson, so the same video object
                    // listed twice is written in full once and as its key the second time.
                    ClassLesson$LessonVideo$$Parcelable.write(video, parcel, flags, identityMap);
                }
            }
            parcel.writeString(lesson.title);
            parcel.writeInt(lesson.exerciseComplete);
            parcel.writeString(lesson.exerciseTitle);
            parcel.writeInt(lesson.classId);
            parcel.writeString(lesson.exerciseDescription);
            parcel.writeString(lesson.downloadTitle);
            // -1 marks a null id
            if (lesson.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lesson.id);
            }
            parcel.writeInt(lesson.position);
            Gallery$$Parcelable.write(lesson.exerciseExampleGallery, parcel, flags, identityMap);
            // isSorted is private, so it is reached by field name through InjectionUtil, and the
            // string must match the field's name. Saving it lets a restored lesson skip re-sorting
            // its videos.
            parcel.writeInt(InjectionUtil.getField(boolean.class, ClassLesson.class, lesson, "isSorted").booleanValue() ? 1 : 0);
            parcel.writeFloat(lesson.complete);
        }
    }

    @Override
    public ClassLesson getParcel() {
        return classLesson;
    }

    /**
     * Reverses write. A key already in identityMap returns the object built earlier. A key that is
     * only reserved means that object is still being built, and the read stops with an exception.
     */
    public static ClassLesson read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((ClassLesson) identityMap.get(identity));
            }
        } else {
            // The lesson is created empty and stored under its reservation before any field is
            // read. A nested object that refers back to this lesson therefore resolves to it
            // instead of hitting the reserved-key error.
            int reservation = identityMap.reserve();
            ClassLesson lesson = new ClassLesson();
            identityMap.put(reservation, lesson);
            lesson.exerciseDescriptionMd = parcel.readString();
            List<String> downloadItems;
            int downloadItemCount = parcel.readInt();
            // A negative count restores null and 0 gives an empty list; the int 2 followed by two
            // strings rebuilds a two-item list.
            if (downloadItemCount < 0) {
                downloadItems = null;
            } else {
                downloadItems = new ArrayList<String>(downloadItemCount);
                for (int i = 0; i < downloadItemCount; i++) {
                    downloadItems.add(parcel.readString());
                }
            }
            lesson.downloadItems = downloadItems;
            lesson.downloadLocation = parcel.readString();
            List<ClassLesson.LessonVideo> videos;
            int videoCount = parcel.readInt();
            if (videoCount < 0) {
                videos = null;
            } else {
                videos = new ArrayList<ClassLesson.LessonVideo>(videoCount);
                for (int i = 0; i < videoCount; i++) {
                    videos.add(ClassLesson$LessonVideo$$Parcelable.read(parcel, identityMap));
                }
            }
            lesson.videos = videos;
            lesson.title = parcel.readString();
            lesson.exerciseComplete = parcel.readInt();
            lesson.exerciseTitle = parcel.readString();
            lesson.classId = parcel.readInt();
            lesson.exerciseDescription = parcel.readString();
            lesson.downloadTitle = parcel.readString();
            // Reads the null marker, and reads the id itself only when the marker is not negative,
            // matching the -1 or the 1-then-id that write emits.
            lesson.id = (parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt());
            lesson.position = parcel.readInt();
            lesson.exerciseExampleGallery = Gallery$$Parcelable.read(parcel, identityMap);
            // Any stored value other than 1 reads back as false.
            boolean sorted = parcel.readInt() == 1;
            InjectionUtil.setField(ClassLesson.class, lesson, "isSorted", Boolean.valueOf(sorted));
            lesson.complete = parcel.readFloat();
            return lesson;
        }
    }

    public static final Creator CREATOR = new Creator();

    public final static class Creator
        implements Parcelable.Creator<ClassLesson$$Parcelable>
    {

        @Override
        public ClassLesson$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel gets its own identity map, so keys never carry over between
            // separate parcels.
            return new ClassLesson$$Parcelable(ClassLesson$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ClassLesson$$Parcelable[] newArray(int size) {
            return new ClassLesson$$Parcelable[size];
        }

    }

}
