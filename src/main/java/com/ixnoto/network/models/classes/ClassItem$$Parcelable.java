/*
 * Flattens a ClassItem into an Android Parcel and rebuilds it, writing and reading every field in
 * one fixed order that both sides must keep exactly in step. An IdentityCollection is threaded
 * through each call. On write it gives each object a key, and an object seen again is written as
 * its key alone. On read it maps keys back to instances, so a shared object comes back as one
 * instance. The nested Photo, User and ClassLesson values go through their own write and read
 * methods with the same map. Android reaches the read side through the static CREATOR.
 */
package com.ixnoto.network.models.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnoto.sdk.models.Photo$$Parcelable;
import com.ixnoto.sdk.models.User$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ClassItem$$Parcelable implements Parcelable, ParcelWrapper<ClassItem> {
    /**
     * Android finds this static field by name when it rebuilds the wrapper from a Parcel.
     */
    public static final ClassItemCreator CREATOR = new ClassItemCreator();
    private ClassItem classItem;

    public ClassItem$$Parcelable(ClassItem classItem) {
        this.classItem =  classItem;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per top-level write means sharing is only detected inside one
        // ClassItem graph.
        write(this.classItem, parcel, flags, new IdentityCollection());
    }

    public static void write(ClassItem object, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written. For one already written, only its int key
        // goes out, and read resolves that key to the instance it built before.
        int identity = identityMap.getKey( object);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new key is written first because read begins by reading this int to decide between a
        // back-reference and a full object.
        parcel.writeInt(identityMap.put( object));
        parcel.writeString(object.mWebinarDescriptionMd);
        // A null list is written as a count of -1 and an empty list as 0, so read can bring back
        // null and empty as different values.
        if (object.resourcesItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.resourcesItems.size());
            for (String str : object.resourcesItems) {
                parcel.writeString(str);
            }
        }
        parcel.writeString(object.resourcesLocation);
        parcel.writeInt(object.groupId);
        parcel.writeInt(object.gotowebinarId);
        parcel.writeString(object.title);
        parcel.writeString(object.path);
        parcel.writeString(object.webinarStart);
        parcel.writeString(object.webinarEnd);
        parcel.writeInt(object.enrollmentCount);
        // The boxed id needs a marker: -1 for null, or 1 followed by the value, such as 1 then 42
        // for id 42.
        if (object.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.id);
        }
        parcel.writeInt(object.downloadAvailable ? 1 : 0);
        parcel.writeString(object.slug);
        parcel.writeString(object.instructorBioMd);
        parcel.writeString(object.overview);
        parcel.writeString(object.overviewMd);
        // Goes through the shared identity map, so a Photo that appears more than once in the
        // graph is written in full only once.
        Photo$$Parcelable.write(object.coverPhoto, parcel, flags, identityMap);
        parcel.writeString(object.sponsorLogo);
        // isLessonsSorted is private in ClassItem, so it is reached by reflection. The string must
        // match the field name exactly.
        parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, ClassItem.class, object, "isLessonsSorted").booleanValue() ? 1 : 0);
        parcel.writeString(object.shortDescription);
        parcel.writeString(object.instructorBio);
        ClassItem.Enrollment enrollment = object.enrollment;
        // The enum goes out by constant name, such as ENROLLED, and not by its lowercase JSON
        // text. A null enrollment is sent as a null string.
        parcel.writeString(enrollment == null ? null : enrollment.name());
        parcel.writeString(object.webinarDownloadMobile);
        if (object.summaryItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(object.summaryItems.size());
            for (String str2 : object.summaryItems) {
                parcel.writeString(str2);
            }
        }
        User$$Parcelable.write(object.instructor, parcel, flags, identityMap);
        parcel.writeString(object.category);
        parcel.writeFloat(object.complete);
        // Lessons are the last field, so the method can return right after the -1 marker for a
        // null list.
        if (object.lessons == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(object.lessons.size());
        for (ClassLesson classLesson : object.lessons) {
            ClassLesson$$Parcelable.write(classLesson, parcel, flags, identityMap);
        }
    }

    public int describeContents() {
        return 0;
    }

    public ClassItem getParcel() {
        return this.classItem;
    }

    /**
     * Must read fields in the same order that write wrote them. Any change to one side must be
     * matched on the other.
     */
    public static ClassItem read(Parcel parcel, IdentityCollection identityMap) {
        ArrayList<ClassLesson> lessons = null;
        int id = parcel.readInt();
        // A known key that is no longer reserved points to a finished instance, which is returned
        // as is. A key that is still reserved belongs to an item still being built higher up this
        // same read, so the graph loops back and the method throws.
        if (identityMap.containsKey(id)) {
            if (!identityMap.isReserved(id)) {
                return (ClassItem) identityMap.get(id);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The key is reserved and the empty item registered before any field is read. A nested
        // read that meets this key again then finds an entry, instead of recursing without end.
        int key = identityMap.reserve();
        ClassItem classItem = new ClassItem();
        identityMap.put(key,  classItem);
        classItem.mWebinarDescriptionMd = parcel.readString();
        int size = parcel.readInt();
        // A negative count restores null. Otherwise the list is presized to the count, and the
        // loop below runs that many times.
        ArrayList arrayList = size < 0 ? null : new ArrayList(size);
        for (int i = 0; i < size; i++) {
            arrayList.add(parcel.readString());
        }
        classItem.resourcesItems = arrayList;
        classItem.resourcesLocation = parcel.readString();
        classItem.groupId = parcel.readInt();
        classItem.gotowebinarId = parcel.readInt();
        classItem.title = parcel.readString();
        classItem.path = parcel.readString();
        classItem.webinarStart = parcel.readString();
        classItem.webinarEnd = parcel.readString();
        classItem.enrollmentCount = parcel.readInt();
        // The marker is read first, and a second int is read only when the marker is not negative.
        // -1 gives null, and 1 then 42 gives 42.
        classItem.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        classItem.downloadAvailable = parcel.readInt() == 1;
        classItem.slug = parcel.readString();
        classItem.instructorBioMd = parcel.readString();
        classItem.overview = parcel.readString();
        classItem.overviewMd = parcel.readString();
        classItem.coverPhoto = Photo$$Parcelable.read(parcel, identityMap);
        classItem.sponsorLogo = parcel.readString();
        boolean z2 = parcel.readInt() == 1;
        // Written back by reflection, so a restored item keeps its sorted state and
        // getSortedLessons skips sorting again.
        InjectionUtil.setField(ClassItem.class, classItem, "isLessonsSorted", Boolean.valueOf(z2));
        classItem.shortDescription = parcel.readString();
        classItem.instructorBio = parcel.readString();
        String readString = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no Enrollment
        // constant.
        classItem.enrollment = readString == null ? null : (ClassItem.Enrollment) Enum.valueOf(ClassItem.Enrollment.class, readString);
        classItem.webinarDownloadMobile = parcel.readString();
        int size2 = parcel.readInt();
        ArrayList arrayList3 = size2 < 0 ? null : new ArrayList(size2);
        for (int i3 = 0; i3 < size2; i3++) {
            arrayList3.add(parcel.readString());
        }
        classItem.summaryItems = arrayList3;
        classItem.instructor = User$$Parcelable.read(parcel, identityMap);
        classItem.category = parcel.readString();
        classItem.complete = parcel.readFloat();
        // Unlike the string lists, lessons starts as null and stays null when the count is
        // negative.
        int size3 = parcel.readInt();
        if (size3 >= 0) {
            lessons = new ArrayList<>(size3);
            for (int i5 = 0; i5 < size3; i5++) {
                lessons.add(ClassLesson$$Parcelable.read(parcel, identityMap));
            }
        }
        classItem.lessons = lessons;
        return classItem;
    }

    public static final class ClassItemCreator implements Parcelable.Creator<ClassItem$$Parcelable> {
        public ClassItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each incoming parcel starts with an empty identity map, matching the fresh map used
            // in writeToParcel.
            return new ClassItem$$Parcelable(ClassItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ClassItem$$Parcelable[] newArray(int size) {
            return new ClassItem$$Parcelable[size];
        }
    }
}
