/*
 * Writes a LessonExercise into a Parcel and rebuilds it, wrapping it as a Parcelable for the
 * platform. The static write and read share one IdentityCollection with the gallery inside the
 * exercise, so a repeated object is sent once and then as its key. Unlike the lesson wrapper, read
 * collects the constructor's arguments first and creates the exercise only afterwards. Its values
 * must be consumed in exactly the order write produced them.
 */
package com.ixnoto.network.models.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.sdk.models.Gallery;
import com.ixnoto.sdk.models.Gallery$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassLesson$LessonExercise$$Parcelable
    implements Parcelable, ParcelWrapper<ClassLesson.LessonExercise>
{

    private ClassLesson.LessonExercise lessonExercise;

    public ClassLesson$LessonExercise$$Parcelable(ClassLesson.LessonExercise exercise)
    {
        lessonExercise = exercise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(lessonExercise, parcel, flags, new IdentityCollection());
    }

    /**
     * An exercise already in identityMap is written as its key alone. Otherwise a new key is
     * assigned and the fields follow, with the id sent as -1 when null or as 1 followed by the
     * value.
     */
    public static void write(ClassLesson.LessonExercise exercise, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(exercise);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(exercise));
            // -1 marks a null id
            if (exercise.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(exercise.id);
            }
            parcel.writeString(exercise.title);
            parcel.writeInt(exercise.position);
            parcel.writeInt(exercise.complete);
            parcel.writeString(exercise.exerciseDescription);
            Gallery$$Parcelable.write(exercise.exerciseExampleGallery, parcel, flags, identityMap);
            parcel.writeString(exercise.exerciseDescriptionMd);
            parcel.writeInt(exercise.classId);
        }
    }

    @Override
    public ClassLesson.LessonExercise getParcel() {
        return lessonExercise;
    }

    public static ClassLesson.LessonExercise read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((ClassLesson.LessonExercise) identityMap.get(identity));
            }
        } else {
            // The key is reserved but holds no object while the constructor arguments are read. If
            // the gallery refers back to this exercise, read meets the reserved key and throws.
            int reservation = identityMap.reserve();
            Integer id = (parcel.readInt() < 0)
                ? null
                : Integer.valueOf(parcel.readInt());
            String title = parcel.readString();
            int position = parcel.readInt();
            int complete = parcel.readInt();
            String exerciseDescription = parcel.readString();
            Gallery gallery = Gallery$$Parcelable.read(parcel, identityMap);
            String exerciseDescriptionMd = parcel.readString();
            // The exercise is built only after every constructor argument has been read, and is
            // then stored under its reservation.
            ClassLesson.LessonExercise exercise = new ClassLesson.LessonExercise(id, title, position, complete, exerciseDescription, gallery, exerciseDescriptionMd);
            identityMap.put(reservation, exercise);
            // classId is not a constructor argument, so it is read last and assigned to the field,
            // mirroring write sending it last.
            exercise.classId = parcel.readInt();
            return exercise;
        }
    }

    public static final Creator CREATOR = new Creator();

    public final static class Creator
        implements Parcelable.Creator<ClassLesson$LessonExercise$$Parcelable>
    {

        @Override
        public ClassLesson$LessonExercise$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a new identity map for each top-level parcel.
            return new ClassLesson$LessonExercise$$Parcelable(ClassLesson$LessonExercise$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ClassLesson$LessonExercise$$Parcelable[] newArray(int size) {
            return new ClassLesson$LessonExercise$$Parcelable[size];
        }

    }

}
