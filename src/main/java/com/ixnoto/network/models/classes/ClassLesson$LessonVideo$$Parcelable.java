/*
 * Writes a LessonVideo into a Parcel and rebuilds it, wrapping it as a Parcelable for the
 * platform. write and read exchange the same sequence: identity key, id marker and id, title,
 * position, complete, mobile URL and classId. Changing one side without the other misaligns every
 * later value. Videos nested in a lesson come through here with the lesson's identity map, so a
 * video already sent is written as its key only.
 */
package com.ixnoto.network.models.classes;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassLesson$LessonVideo$$Parcelable
    implements Parcelable, ParcelWrapper<ClassLesson.LessonVideo>
{

    private ClassLesson.LessonVideo lessonVideo;

    public ClassLesson$LessonVideo$$Parcelable(ClassLesson.LessonVideo video)
    {
        lessonVideo = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(lessonVideo, parcel, flags, new IdentityCollection());
    }

    /**
     * A video seen for the first time writes a fresh key and all its fields; a repeat writes only
     * the earlier key.
     */
    public static void write(ClassLesson.LessonVideo video, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(video);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(video));
            // -1 marks a null id
            if (video.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(video.id);
            }
            parcel.writeString(video.title);
            parcel.writeInt(video.position);
            parcel.writeInt(video.complete);
            parcel.writeString(video.mobileUrl);
            parcel.writeInt(video.classId);
        }
    }

    @Override
    public ClassLesson.LessonVideo getParcel() {
        return lessonVideo;
    }

    public static ClassLesson.LessonVideo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((ClassLesson.LessonVideo) identityMap.get(identity));
            }
        } else {
            int reservation = identityMap.reserve();
            // A marker below zero means a null id; otherwise the next int is the id, so a written
            // pair 1, 42 gives id 42.
            Integer id = (parcel.readInt() < 0)
                ? null
                : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            int position = parcel.readInt();
            int complete = parcel.readInt();
            String mobileUrl = parcel.readString();
            // The video is built through its constructor after all its arguments are read, then
            // stored under the key reserved for it.
            ClassLesson.LessonVideo video = new ClassLesson.LessonVideo(id, title, position, complete, mobileUrl);
            identityMap.put(reservation, video);
            // classId is outside the constructor, so it is set afterwards.
            video.classId = parcel.readInt();
            return video;
        }
    }

    public static final Creator CREATOR = new Creator();

    public final static class Creator
        implements Parcelable.Creator<ClassLesson$LessonVideo$$Parcelable>
    {

        @Override
        public ClassLesson$LessonVideo$$Parcelable createFromParcel(Parcel parcel) {
            return new ClassLesson$LessonVideo$$Parcelable(ClassLesson$LessonVideo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ClassLesson$LessonVideo$$Parcelable[] newArray(int size) {
            return new ClassLesson$LessonVideo$$Parcelable[size];
        }

    }

}
