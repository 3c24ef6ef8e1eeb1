/*
 * Rebuilds one of twenty-three object types from an Android Parcel, chosen by the int kind fixed
 * when the creator is built: kinds 0 to 21 each map to a distinct type and every other value falls
 * through to CastDevice. Every branch of createFromParcel follows one pattern: obtain an end
 * position, loop reading an int header whose low 16 bits select a field id, store each value in a
 * local, send unknown ids to skipField, call checkEnd, then construct the object from the locals.
 * Many branches read nested objects or typed lists through other types' CREATOR fields, so one
 * parcel can carry a tree of objects. newArray repeats the same kind-to-type mapping for arrays
 * and has to stay in step with createFromParcel.
 */
package cast.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import app.util.ParcelHelper;
import common.DeviceDetails;
import common.JsonHelper;
import items.TrackItem;

import java.util.ArrayList;

// One creator for many parcelable types; kind selects which type is read.
public final class ParcelableCreator implements Parcelable.Creator {

   /**
    * Selects the type handled by both createFromParcel and newArray. It is final and never
    * range-checked, so any value other than 0 to 21, negatives included, yields CastDevice objects
    * and CastDevice arrays.
    */
   public final int kind;

   /**
    * Stores kind exactly as given. For example, new ParcelableCreator(7) decodes MediaInfo, while
    * new ParcelableCreator(99) or new ParcelableCreator(-1) decodes CastDevice.
    */
   public ParcelableCreator(int kind) {
      this.kind = kind;
   }

   /**
    * Dispatches on kind to one decoding branch and returns the result typed as Object, so callers
    * must cast it. Each branch reads only up to its own end position. Fields missing from the
    * parcel keep their Java defaults (null, 0, 0.0, false). A repeated field id overwrites the
    * earlier value, because each case simply assigns again. A parcel with no fields before end
    * never enters the loop and yields an object built entirely from those defaults.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (kind) {
         case 0: {
            // end bounds this object's fields. The while loop compares dataPosition against it, so
            // reading stops at the end of this object rather than at the end of the whole parcel,
            // which matters when the object is nested inside another.
            int end = ParcelHelper.readHeader(parcel);
            String text0 = null;
            String text1 = null;
            String text2 = null;
            String text3 = null;
            String text4 = null;
            String text5 = null;
            String text6 = null;
            String text7 = null;
            String text8 = null;
            long number0 = 0L;
            long number1 = 0L;
            AdBreakIdentifier identifier = null;
            // Fields are matched by id, not by their position in the parcel, so a writer may emit
            // them in any order. An id this branch does not list goes to skipField instead of
            // stopping the loop.
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               // Casting to char keeps only the low 16 bits, so a header of 0x00080003 dispatches
               // as id 3. Each ParcelHelper call still receives the untruncated header.
               switch ((char) header) {
                  case 2:
                     text0 = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     text1 = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     number0 = ParcelHelper.readLong(parcel, header);
                     break;
                  case 5:
                     text2 = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     text3 = ParcelHelper.readString(parcel, header);
                     break;
                  case 7:
                     text4 = ParcelHelper.readString(parcel, header);
                     break;
                  case 8:
                     text5 = ParcelHelper.readString(parcel, header);
                     break;
                  case 9:
                     text6 = ParcelHelper.readString(parcel, header);
                     break;
                  case 10:
                     text7 = ParcelHelper.readString(parcel, header);
                     break;
                  case 11:
                     number1 = ParcelHelper.readLong(parcel, header);
                     break;
                  case 12:
                     text8 = ParcelHelper.readString(parcel, header);
                     break;
                  case 13:
                     // The nested AdBreakIdentifier is decoded through that type's own CREATOR and
                     // then cast. Kind 20 of this class builds the same type.
                     identifier = (AdBreakIdentifier) ParcelHelper.readParcelable(parcel, header, AdBreakIdentifier.CREATOR);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            // checkEnd receives the same bound once the loop has left, after every field up to end
            // has been read or skipped.
            ParcelHelper.checkEnd(parcel, end);
            // Arguments follow field-id order: nine strings and two longs from ids 2 to 12, then
            // the identifier from id 13. For example, number0 comes from id 4 and number1 from id
            // 11. Any id absent from the parcel leaves its argument null or 0L.
            return new ClipInfo(text0, text1, number0, text2, text3, text4, text5, text6, text7, number1, text8, identifier);
         }
         // KeyValue is the only branch whose ids start at 1. Every other branch starts at id 2 and
         // sends an id 1 to skipField.
         case 1: {
            int end = ParcelHelper.readHeader(parcel);
            String text0 = null;
            String text1 = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 1:
                     text0 = ParcelHelper.readString(parcel, header);
                     break;
                  case 2:
                     text1 = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // Either string stays null when its id is absent. For example, a parcel holding only
            // id 2 gives KeyValue(null, text1).
            return new KeyValue(text0, text1);
         }
         // Three floats at ids 2, 3 and 4 go to the constructor in that order. A missing id leaves
         // its component at 0.0F, so an empty parcel gives a triple of zeros.
         case 2: {
            int end = ParcelHelper.readHeader(parcel);
            float tx = 0.0F;
            float ty = 0.0F;
            float tz = 0.0F;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     tx = ParcelHelper.readFloat(parcel, header);
                     break;
                  case 3:
                     ty = ParcelHelper.readFloat(parcel, header);
                     break;
                  case 4:
                     tz = ParcelHelper.readFloat(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new FloatTriple(tx, ty, tz);
         }
         // Both ids decode with FloatTriple.CREATOR, the type kind 2 builds, so one
         // FloatTriplePair nests two triples. An absent id leaves that side null rather than a
         // zero triple.
         case 3: {
            int end = ParcelHelper.readHeader(parcel);
            FloatTriple ts = null;
            FloatTriple tt = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     ts = (FloatTriple) ParcelHelper.readParcelable(parcel, header, FloatTriple.CREATOR);
                     break;
                  case 3:
                     tt = (FloatTriple) ParcelHelper.readParcelable(parcel, header, FloatTriple.CREATOR);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new FloatTriplePair(ts, tt);
         }
         // This branch names its header int type, but it plays the same role as header elsewhere.
         // Seven fields at ids 2 to 8 reach the PlaybackOptions constructor in id order. Id 6, a
         // string array, is decoded by hand instead of through a single helper call.
         case 4: {
            int end = ParcelHelper.readHeader(parcel);
            long j = 0;
            String language = null;
            long time = 0;
            boolean forward = false;
            String[] audioTracks = null;
            boolean muted = false;
            boolean noSave = false;
            while (parcel.dataPosition() < end) {
               int type = parcel.readInt();
               switch ((char) type) {
                  case 2:
                     j = ParcelHelper.readLong(parcel, type);
                     break;
                  case 3:
                     language = ParcelHelper.readString(parcel, type);
                     break;
                  case 4:
                     time = ParcelHelper.readLong(parcel, type);
                     break;
                  case 5:
                     forward = ParcelHelper.readBoolean(parcel, type);
                     break;
                  case 6:
                     // readSize gives the byte length of field 6. A length of zero is taken as
                     // absent and leaves audioTracks null instead of an empty array.
                     int length = ParcelHelper.readSize(parcel, type);
                     if (length == 0) {
                        audioTracks = null;
                     } else {
                        // The start position is saved before createStringArray runs, and
                        // afterwards the position is forced to start plus length. For example,
                        // start 100 and length 24 resumes at 124 no matter how many bytes the
                        // array itself used, which keeps the next header read aligned.
                        int incrementedObjectIndex = parcel.dataPosition();
                        audioTracks = parcel.createStringArray();
                        parcel.setDataPosition(incrementedObjectIndex + length);
                     }
                     break;
                  case 7:
                     muted = ParcelHelper.readBoolean(parcel, type);
                     break;
                  case 8:
                     noSave = ParcelHelper.readBoolean(parcel, type);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, type);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new PlaybackOptions(j, language, time, forward, audioTracks, muted, noSave);
         }
         // The locals are declared out of id order, but the constructor takes them in id order:
         // noSkip (2), id (3), once (4), creatives (5). Both booleans default to false when
         // absent.
         case 5: {
            int end = ParcelHelper.readHeader(parcel);
            boolean noSkip = false;
            KeyValue creatives = null;
            boolean once = false;
            String id = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     noSkip = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 3:
                     id = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     once = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 5:
                     // A KeyValue nested at id 5 and decoded with KeyValue.CREATOR, the same type
                     // kind 1 builds. It stays null when the id is missing.
                     creatives = (KeyValue) ParcelHelper.readParcelable(parcel, header, KeyValue.CREATOR);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new AdBreakInfo(noSkip, id, once, creatives);
         }
         case 6: {
            int end = ParcelHelper.readHeader(parcel);
            // Declared as Integer rather than int so that an absent or zero-length id 4 reaches
            // the MediaError constructor as null, kept apart from a written value of 0.
            Integer errorRaw = null;
            String detailedName = null;
            String customDataRaw = null;
            long itemId = 0;
            String type = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     type = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     itemId = ParcelHelper.readLong(parcel, header);
                     break;
                  case 4:
                     // Zero length means null. Otherwise checkSize is given the length together
                     // with 4, the byte width of the int read on the next line, before that int is
                     // read.
                     int k = ParcelHelper.readSize(parcel, header);
                     if (k == 0) {
                        errorRaw = null;
                     } else {
                        ParcelHelper.checkSize(parcel, k, 4);
                        errorRaw = parcel.readInt();
                     }
                     break;
                  case 5:
                     detailedName = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     customDataRaw = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // customDataRaw, from id 6, goes through JsonHelper.parse before construction. The
            // other values are passed as read, in id order: type (2), itemId (3), errorRaw (4),
            // detailedName (5).
            return new MediaError(type, itemId, errorRaw, detailedName, JsonHelper.parse(customDataRaw));
         }
         // Seventeen fields at ids 2 to 18, six of them nested objects or typed lists built by
         // other creators: QueueContainer, MediaTrack, TextTrackStyle, PlaybackOptions, ClipInfo
         // and AdBreakIdentifier. Locals are declared in a different order than the ids, so match
         // each one by its case label when editing.
         case 7: {
            int end = ParcelHelper.readHeader(parcel);
            long streamDuration = 0;
            ArrayList textTracks = null;
            QueueContainer containerData = null;
            TextTrackStyle sessionInfo = null;
            String langCategoryName = null;
            ArrayList list1 = null;
            ArrayList list2 = null;
            String contentType = null;
            long liveStart = 0;
            String id = null;
            String volumeText = null;
            String languageText = null;
            String directionText = null;
            String minorType = null;
            String dataRaw = null;
            AdBreakIdentifier identifier = null;
            int streamType = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     id = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     streamType = ParcelHelper.readInt(parcel, header);
                     break;
                  case 4:
                     contentType = ParcelHelper.readString(parcel, header);
                     break;
                  case 5:
                     containerData = (QueueContainer) ParcelHelper.readParcelable(parcel, header, QueueContainer.CREATOR);
                     break;
                  case 6:
                     streamDuration = ParcelHelper.readLong(parcel, header);
                     break;
                  case 7:
                     // readTypedList returns a raw ArrayList. The element type is fixed only by
                     // the creator passed in, here MediaTrack.CREATOR.
                     textTracks = ParcelHelper.readTypedList(parcel, header, MediaTrack.CREATOR);
                     break;
                  case 8:
                     sessionInfo = (TextTrackStyle) ParcelHelper.readParcelable(parcel, header, TextTrackStyle.CREATOR);
                     break;
                  case 9:
                     langCategoryName = ParcelHelper.readString(parcel, header);
                     break;
                  case 10:
                     // The lists at ids 10 and 11 hold PlaybackOptions and ClipInfo, the types
                     // kinds 4 and 0 of this class build.
                     list1 = ParcelHelper.readTypedList(parcel, header, PlaybackOptions.CREATOR);
                     break;
                  case 11:
                     list2 = ParcelHelper.readTypedList(parcel, header, ClipInfo.CREATOR);
                     break;
                  case 12:
                     // Unlike the JSON strings of kinds 6, 10, 16 and 18, dataRaw from id 12 is
                     // handed to MediaInfo without going through JsonHelper.parse.
                     dataRaw = ParcelHelper.readString(parcel, header);
                     break;
                  case 13:
                     identifier = (AdBreakIdentifier) ParcelHelper.readParcelable(parcel, header, AdBreakIdentifier.CREATOR);
                     break;
                  case 14:
                     liveStart = ParcelHelper.readLong(parcel, header);
                     break;
                  case 15:
                     volumeText = ParcelHelper.readString(parcel, header);
                     break;
                  case 16:
                     languageText = ParcelHelper.readString(parcel, header);
                     break;
                  case 17:
                     directionText = ParcelHelper.readString(parcel, header);
                     break;
                  case 18:
                     minorType = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // Arguments run in id order from id (2) to minorType (18). streamType is the only int
            // field and defaults to 0; streamDuration and liveStart default to 0L.
            return new MediaInfo(id, streamType, contentType, containerData, streamDuration, textTracks, sessionInfo, langCategoryName, list1, list2, dataRaw, identifier, liveStart, volumeText, languageText, directionText, minorType);
         }
         // Two longs at ids 2 and 3 and two booleans at ids 4 and 5, passed to TimeRange in id
         // order. Absent ones stay 0 or false, so an empty parcel gives TimeRange(0, 0, false,
         // false).
         case 8: {
            int end = ParcelHelper.readHeader(parcel);
            long start = 0;
            long stop = 0;
            boolean live = false;
            boolean safe = false;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     start = ParcelHelper.readLong(parcel, header);
                     break;
                  case 3:
                     stop = ParcelHelper.readLong(parcel, header);
                     break;
                  case 4:
                     live = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 5:
                     safe = ParcelHelper.readBoolean(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new TimeRange(start, stop, live, safe);
         }
         // The two longs at ids 2 and 3 come first and the two strings at ids 4 and 5 follow. The
         // long at id 6 comes after the strings, and the constructor takes it last, which matches
         // id order.
         case 9: {
            int end = ParcelHelper.readHeader(parcel);
            long start = 0;
            long stop = 0;
            long round = 0;
            String t1 = null;
            String tx = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     start = ParcelHelper.readLong(parcel, header);
                     break;
                  case 3:
                     stop = ParcelHelper.readLong(parcel, header);
                     break;
                  case 4:
                     t1 = ParcelHelper.readString(parcel, header);
                     break;
                  case 5:
                     tx = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     round = ParcelHelper.readLong(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new SeekRange(start, stop, t1, tx, round);
         }
         // Twelve fields at ids 2 to 13, including a nested MediaInfo (id 2) and a nested
         // MediaStatusData (id 3), the types kinds 7 and 13 build. This makes QueueItemData the
         // deepest tree this branch can produce.
         case 10: {
            int end = ParcelHelper.readHeader(parcel);
            MediaInfo item = null;
            long[] tracks = null;
            double t1 = 0.0;
            MediaStatusData coordinator = null;
            String published = null;
            String nsItemId = null;
            String nsItemName = null;
            // Boxed Boolean so that id 4 can stay null when it is absent or zero-length, separate
            // from a written false.
            Boolean nsShowInMenu = null;
            String userRef = null;
            String itemText = null;
            long nsPlaylistId = 0;
            long nsVideoSourceId = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     item = (MediaInfo) ParcelHelper.readParcelable(parcel, header, MediaInfo.CREATOR);
                     break;
                  case 3:
                     coordinator = (MediaStatusData) ParcelHelper.readParcelable(parcel, header, MediaStatusData.CREATOR);
                     break;
                  case 4:
                     // The boolean is decoded by hand. Zero length gives null. Otherwise checkSize
                     // is given the length against 4 bytes, and the int read next becomes true
                     // when nonzero (1 or 2 both give true) and false when 0.
                     int k = ParcelHelper.readSize(parcel, header);
                     if (k == 0) {
                        nsShowInMenu = null;
                     } else {
                        ParcelHelper.checkSize(parcel, k, 4);
                        nsShowInMenu = parcel.readInt() != 0;
                     }
                     break;
                  case 5:
                     nsVideoSourceId = ParcelHelper.readLong(parcel, header);
                     break;
                  case 6:
                     t1 = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 7:
                     // readLongArray supplies the long[] for id 7. The array stays null when the
                     // id is missing.
                     tracks = ParcelHelper.readLongArray(parcel, header);
                     break;
                  case 8:
                     published = ParcelHelper.readString(parcel, header);
                     break;
                  case 9:
                     nsItemId = ParcelHelper.readString(parcel, header);
                     break;
                  case 10:
                     nsItemName = ParcelHelper.readString(parcel, header);
                     break;
                  case 11:
                     userRef = ParcelHelper.readString(parcel, header);
                     break;
                  case 12:
                     itemText = ParcelHelper.readString(parcel, header);
                     break;
                  case 13:
                     nsPlaylistId = ParcelHelper.readLong(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // published, from id 8, is the only field parsed through JsonHelper. The rest pass as
            // read, in id order from 2 to 13, with the Boolean possibly null and the doubles and
            // longs defaulting to zero.
            return new QueueItemData(item, coordinator, nsShowInMenu, nsVideoSourceId, t1, tracks, JsonHelper.parse(published), nsItemId, nsItemName, userRef, itemText, nsPlaylistId);
         }
         // A TrackItem list at id 2, a Bundle at id 3 and an int at id 4. The constructor takes
         // them in id order, so the int comes last even though it is declared first.
         case 11: {
            int end = ParcelHelper.readHeader(parcel);
            int type = 0;
            ArrayList data = null;
            Bundle child = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     data = ParcelHelper.readTypedList(parcel, header, TrackItem.CREATOR);
                     break;
                  case 3:
                     // readBundle gives the Bundle stored at id 3. It stays null when the id is
                     // absent.
                     child = ParcelHelper.readBundle(parcel, header);
                     break;
                  case 4:
                     type = ParcelHelper.readInt(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new QueueContainer(data, child, type);
         }
         // Five fields at ids 2 to 6. Unlike most branches, the result here is made with a
         // no-argument constructor and filled field by field, so any MediaQueueSection field not
         // assigned below keeps whatever that constructor leaves.
         case 12: {
            int end = ParcelHelper.readHeader(parcel);
            int type = 0;
            double waitT1 = 0;
            String timeStamp = null;
            ArrayList data = null;
            ArrayList youTube = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     type = ParcelHelper.readInt(parcel, header);
                     break;
                  case 3:
                     timeStamp = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     // Id 4 nests a list of QueueContainer, the type kind 11 builds, and id 5 a
                     // list of TrackItem. Both stay null when absent rather than becoming empty
                     // lists.
                     data = ParcelHelper.readTypedList(parcel, header, QueueContainer.CREATOR);
                     break;
                  case 5:
                     youTube = ParcelHelper.readTypedList(parcel, header, TrackItem.CREATOR);
                     break;
                  case 6:
                     waitT1 = ParcelHelper.readDouble(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // The assignments map one-to-one onto the ids: type (2), timeStamp (3), containers
            // (4), trackItems (5), waitTime (6).
            MediaQueueSection section = new MediaQueueSection();
            section.type = type;
            section.timeStamp = timeStamp;
            section.containers = data;
            section.trackItems = youTube;
            section.waitTime = waitT1;
            return section;
         }
         // Also built with a no-argument constructor and then filled. Ten ids, 2 to 11, map
         // one-to-one onto the assignments after the loop, with retryCount as the only long and
         // queueChange as the only boolean.
         case 13: {
            int end = ParcelHelper.readHeader(parcel);
            int mediaQueueState = 0;
            long retryCount = 0;
            String updateTime = null;
            String originId = null;
            String sectionId = null;
            MediaQueueSection section = null;
            ArrayList songQueue = null;
            int id = 0;
            int state = 0;
            boolean queueChange = false;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     updateTime = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     originId = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     mediaQueueState = ParcelHelper.readInt(parcel, header);
                     break;
                  case 5:
                     sectionId = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     // A MediaQueueSection at id 6 and a VideoInfo list at id 8 nest the types
                     // kinds 12 and 14 build. Reading a MediaStatusData can therefore pull in
                     // MediaInfo objects through each VideoInfo.
                     section = (MediaQueueSection) ParcelHelper.readParcelable(parcel, header, MediaQueueSection.CREATOR);
                     break;
                  case 7:
                     id = ParcelHelper.readInt(parcel, header);
                     break;
                  case 8:
                     songQueue = ParcelHelper.readTypedList(parcel, header, VideoInfo.CREATOR);
                     break;
                  case 9:
                     state = ParcelHelper.readInt(parcel, header);
                     break;
                  case 10:
                     retryCount = ParcelHelper.readLong(parcel, header);
                     break;
                  case 11:
                     queueChange = ParcelHelper.readBoolean(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // The locals are copied into fields after checkEnd. mediaQueueState, from id 4, is
            // stored as queueState, and songQueue, from id 8, as items.
            MediaStatusData statusData = new MediaStatusData();
            statusData.updateTime = updateTime;
            statusData.originId = originId;
            statusData.queueState = mediaQueueState;
            statusData.sectionId = sectionId;
            statusData.section = section;
            statusData.id = id;
            statusData.items = songQueue;
            statusData.state = state;
            statusData.retryCount = retryCount;
            statusData.queueChange = queueChange;
            return statusData;
         }
         // Eight fields at ids 2 to 9 go to VideoInfo in id order. The three doubles at ids 5, 6
         // and 7 each default to 0.0, and published, the string at id 9, is passed without JSON
         // parsing.
         case 14: {
            int end = ParcelHelper.readHeader(parcel);
            MediaInfo item = null;
            long[] tracks = null;
            String published = null;
            double waitT1 = 0.0;
            double originId = 0.0;
            double sectionId = 0.0;
            int type = 0;
            boolean sessionId = false;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     item = (MediaInfo) ParcelHelper.readParcelable(parcel, header, MediaInfo.CREATOR);
                     break;
                  case 3:
                     type = ParcelHelper.readInt(parcel, header);
                     break;
                  case 4:
                     sessionId = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 5:
                     waitT1 = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 6:
                     originId = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 7:
                     sectionId = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 8:
                     tracks = ParcelHelper.readLongArray(parcel, header);
                     break;
                  case 9:
                     published = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new VideoInfo(item, type, sessionId, waitT1, originId, sectionId, tracks, published);
         }
         // Twenty-one fields at ids 2 to 22, the largest branch in this class. Locals are declared
         // grouped by type rather than by id, so pair each one with its case label, not its place
         // in the declaration list.
         case 15: {
            int end = ParcelHelper.readHeader(parcel);
            MediaInfo mediaInfo = null;
            long[] audioTracks = null;
            String mode = null;
            ArrayList qData = null;
            SeekRange pRange = null;
            VersionInfo mediaInfoData = null;
            TimeRange customRange = null;
            MediaStatusData statusData = null;
            int type = 0;
            int joinShuffled = 0;
            int shuffleSize = 0;
            boolean supportCount = false;
            int cCount = 0;
            int pGroup = 0;
            int streamId = 0;
            boolean length = false;
            double role = 0.0;
            double title = 0.0;
            long vData = 0;
            long contentTime = 0;
            long longTime = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     mediaInfo = (MediaInfo) ParcelHelper.readParcelable(parcel, header, MediaInfo.CREATOR);
                     break;
                  case 3:
                     longTime = ParcelHelper.readLong(parcel, header);
                     break;
                  case 4:
                     type = ParcelHelper.readInt(parcel, header);
                     break;
                  case 5:
                     role = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 6:
                     shuffleSize = ParcelHelper.readInt(parcel, header);
                     break;
                  case 7:
                     joinShuffled = ParcelHelper.readInt(parcel, header);
                     break;
                  case 8:
                     vData = ParcelHelper.readLong(parcel, header);
                     break;
                  case 9:
                     contentTime = ParcelHelper.readLong(parcel, header);
                     break;
                  case 10:
                     title = ParcelHelper.readDouble(parcel, header);
                     break;
                  case 11:
                     supportCount = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 12:
                     audioTracks = ParcelHelper.readLongArray(parcel, header);
                     break;
                  case 13:
                     streamId = ParcelHelper.readInt(parcel, header);
                     break;
                  case 14:
                     cCount = ParcelHelper.readInt(parcel, header);
                     break;
                  case 15:
                     mode = ParcelHelper.readString(parcel, header);
                     break;
                  case 16:
                     pGroup = ParcelHelper.readInt(parcel, header);
                     break;
                  case 17:
                     qData = ParcelHelper.readTypedList(parcel, header, VideoInfo.CREATOR);
                     break;
                  case 18:
                     length = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 19:
                     pRange = (SeekRange) ParcelHelper.readParcelable(parcel, header, SeekRange.CREATOR);
                     break;
                  case 20:
                     mediaInfoData = (VersionInfo) ParcelHelper.readParcelable(parcel, header, VersionInfo.CREATOR);
                     break;
                  case 21:
                     customRange = (TimeRange) ParcelHelper.readParcelable(parcel, header, TimeRange.CREATOR);
                     break;
                  case 22:
                     statusData = (MediaStatusData) ParcelHelper.readParcelable(parcel, header, MediaStatusData.CREATOR);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // The argument list runs in id order from mediaInfo (2) to statusData (22). Adding an
            // id means changing the locals, the switch and this position in the call together.
            return new MediaInfoHolder(mediaInfo, longTime, type, role, shuffleSize, joinShuffled, vData, contentTime, title, supportCount, audioTracks, streamId, cCount, mode, pGroup, qData, length, pRange, mediaInfoData, customRange, statusData);
         }
         // Nine fields at ids 2 to 10. Id 9 is a string list and id 10 is the only value run
         // through JsonHelper.parse before it reaches MediaTrack.
         case 16: {
            int end = ParcelHelper.readHeader(parcel);
            long j = 0;
            int loopSize = 0;
            String vData = null;
            String task = null;
            String rational = null;
            String stat = null;
            int showStat = 0;
            ArrayList customData = null;
            String didUrls = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     j = ParcelHelper.readLong(parcel, header);
                     break;
                  case 3:
                     loopSize = ParcelHelper.readInt(parcel, header);
                     break;
                  case 4:
                     vData = ParcelHelper.readString(parcel, header);
                     break;
                  case 5:
                     task = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     rational = ParcelHelper.readString(parcel, header);
                     break;
                  case 7:
                     stat = ParcelHelper.readString(parcel, header);
                     break;
                  case 8:
                     showStat = ParcelHelper.readInt(parcel, header);
                     break;
                  case 9:
                     // readStringList returns the ArrayList of strings for id 9. It stays null
                     // when the id is absent.
                     customData = ParcelHelper.readStringList(parcel, header);
                     break;
                  case 10:
                     didUrls = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new MediaTrack(j, loopSize, vData, task, rational, stat, showStat, customData, JsonHelper.parse(didUrls));
         }
         // Eight ids, 2 to 9, are recognised, but FeatureFlagsHolder takes only seven arguments
         // because id 4 is consumed without being stored.
         case 17: {
            int end = ParcelHelper.readHeader(parcel);
            String appRegionParams = null;
            String initialInfo = null;
            ArrayList remoteParams = null;
            String defaultParams = null;
            Uri testFlag = null;
            String webData = null;
            String legacyInfoText = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     appRegionParams = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     initialInfo = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     // field 4 is read and dropped
                     ParcelHelper.readTypedList(parcel, header, TrackItem.CREATOR);
                     break;
                  case 5:
                     remoteParams = ParcelHelper.readStringList(parcel, header);
                     break;
                  case 6:
                     defaultParams = ParcelHelper.readString(parcel, header);
                     break;
                  case 7:
                     // Uri.CREATOR, from the Android framework, decodes id 7 into a Uri. It stays
                     // null when the id is absent.
                     testFlag = (Uri) ParcelHelper.readParcelable(parcel, header, Uri.CREATOR);
                     break;
                  case 8:
                     webData = ParcelHelper.readString(parcel, header);
                     break;
                  case 9:
                     legacyInfoText = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new FeatureFlagsHolder(appRegionParams, initialInfo, remoteParams, defaultParams, testFlag, webData, legacyInfoText);
         }
         // A QueueItemData at id 2, the type kind 10 builds, and a string at id 3. The string is
         // parsed with JsonHelper.parse before QueueHolder is constructed.
         case 18: {
            int end = ParcelHelper.readHeader(parcel);
            QueueItemData data = null;
            String testFlag = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     data = (QueueItemData) ParcelHelper.readParcelable(parcel, header, QueueItemData.CREATOR);
                     break;
                  case 3:
                     testFlag = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new QueueHolder(data, JsonHelper.parse(testFlag));
         }
         // The float at id 2 comes first. Ints occupy ids 3 to 9, 11 and 12, and strings ids 10
         // and 13. The constructor follows id order, t0, t1 to t7, t9 (10), t10 (11), t12 (12),
         // t11 (13), so a local's suffix does not give its argument position.
         case 19: {
            int end = ParcelHelper.readHeader(parcel);
            int t1 = 0;
            int t2 = 0;
            int t3 = 0;
            int t4 = 0;
            int t5 = 0;
            int t6 = 0;
            int t7 = 0;
            String t9 = null;
            int t10 = 0;
            int t12 = 0;
            String t11 = null;
            float t0 = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     t0 = ParcelHelper.readFloat(parcel, header);
                     break;
                  case 3:
                     t1 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 4:
                     t2 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 5:
                     t3 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 6:
                     t4 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 7:
                     t5 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 8:
                     t6 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 9:
                     t7 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 10:
                     t9 = ParcelHelper.readString(parcel, header);
                     break;
                  case 11:
                     t10 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 12:
                     t12 = ParcelHelper.readInt(parcel, header);
                     break;
                  case 13:
                     t11 = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // Every int argument defaults to 0, the float to 0, and both strings to null when
            // their ids are missing.
            return new TextTrackStyle(t0, t1, t2, t3, t4, t5, t6, t7, t9, t10, t12, t11);
         }
         // Two strings at ids 2 and 3. Kinds 0 and 7 both nest this type at their id 13.
         case 20: {
            int end = ParcelHelper.readHeader(parcel);
            String appRegionParams = null;
            String initialInfo = null;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     appRegionParams = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     initialInfo = ParcelHelper.readString(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new AdBreakIdentifier(appRegionParams, initialInfo);
         }
         // Three ints at ids 2 to 4, in order. Missing ones stay 0; for example, a parcel holding
         // only id 2 with value 3 gives VersionInfo(3, 0, 0). Kind 15 nests this type at id 20.
         case 21: {
            int end = ParcelHelper.readHeader(parcel);
            int major = 0;
            int minor = 0;
            int patch = 0;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     major = ParcelHelper.readInt(parcel, header);
                     break;
                  case 3:
                     minor = ParcelHelper.readInt(parcel, header);
                     break;
                  case 4:
                     patch = ParcelHelper.readInt(parcel, header);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            return new VersionInfo(major, minor, patch);
         }
         // Reached for every kind outside 0 to 21. Seventeen fields at ids 2 to 18, including a
         // TrackItem list at id 8, a hand-decoded byte array at id 15 and a nested DeviceDetails
         // at id 18.
         default: {
            int end = ParcelHelper.readHeader(parcel);
            String deviceId = null;
            String friendlyName = null;
            String model = null;
            String fullVersion = null;
            String version = null;
            ArrayList serviceInfo = null;
            String appData = null;
            String appId = null;
            String ipAddress = null;
            byte[] connType = null;
            String networkId = null;
            DeviceDetails deviceCategory = null;
            int servicePort = 0;
            // The only default in the class that is not zero, false or null. If id 10 is missing,
            // CastDevice receives -1 as its deviceType argument.
            int deviceType = -1;
            int capabilities = 0;
            int status = 0;
            boolean isBypass = false;
            while (parcel.dataPosition() < end) {
               int header = parcel.readInt();
               switch ((char) header) {
                  case 2:
                     deviceId = ParcelHelper.readString(parcel, header);
                     break;
                  case 3:
                     friendlyName = ParcelHelper.readString(parcel, header);
                     break;
                  case 4:
                     model = ParcelHelper.readString(parcel, header);
                     break;
                  case 5:
                     fullVersion = ParcelHelper.readString(parcel, header);
                     break;
                  case 6:
                     version = ParcelHelper.readString(parcel, header);
                     break;
                  case 7:
                     servicePort = ParcelHelper.readInt(parcel, header);
                     break;
                  case 8:
                     serviceInfo = ParcelHelper.readTypedList(parcel, header, TrackItem.CREATOR);
                     break;
                  case 9:
                     capabilities = ParcelHelper.readInt(parcel, header);
                     break;
                  case 10:
                     deviceType = ParcelHelper.readInt(parcel, header);
                     break;
                  case 11:
                     appData = ParcelHelper.readString(parcel, header);
                     break;
                  case 12:
                     appId = ParcelHelper.readString(parcel, header);
                     break;
                  case 13:
                     status = ParcelHelper.readInt(parcel, header);
                     break;
                  case 14:
                     ipAddress = ParcelHelper.readString(parcel, header);
                     break;
                  case 15:
                     // Same pattern as kind 4's string array. Zero length gives null; otherwise
                     // createByteArray reads the bytes and the position is reset to start plus
                     // length, so start 200 with length 12 resumes at 212.
                     int k = ParcelHelper.readSize(parcel, header);
                     if (k == 0) {
                        connType = null;
                     } else {
                        int incrementedObjectIndex = parcel.dataPosition();
                        connType = parcel.createByteArray();
                        parcel.setDataPosition(incrementedObjectIndex + k);
                     }
                     break;
                  case 16:
                     networkId = ParcelHelper.readString(parcel, header);
                     break;
                  case 17:
                     isBypass = ParcelHelper.readBoolean(parcel, header);
                     break;
                  case 18:
                     // DeviceDetails.CREATOR decodes the object at id 18. It stays null when that
                     // id is absent.
                     deviceCategory = (DeviceDetails) ParcelHelper.readParcelable(parcel, header, DeviceDetails.CREATOR);
                     break;
                  default:
                     ParcelHelper.skipField(parcel, header);
                     break;
               }
            }
            ParcelHelper.checkEnd(parcel, end);
            // Seventeen arguments in id order, from deviceId (2) to deviceCategory (18).
            // servicePort, capabilities and status default to 0, and isBypass to false.
            return new CastDevice(deviceId, friendlyName, model, fullVersion, version, servicePort, serviceInfo, capabilities, deviceType, appData, appId, status, ipAddress, connType, networkId, isBypass, deviceCategory);
         }
      }
   }

   /**
    * Maps kind to an array type exactly as createFromParcel maps it to an element type, including
    * the CastDevice fallback. A kind added to one switch but not the other makes this method
    * return CastDevice[] for it. size goes straight into the array allocation, so a negative size
    * makes Java throw NegativeArraySizeException.
    */
   @Override
   public final Object[] newArray(int size) {
      switch (kind) {
         case 0: {
            return new ClipInfo[size];
         }
         case 1: {
            return new KeyValue[size];
         }
         case 2: {
            return new FloatTriple[size];
         }
         case 3: {
            return new FloatTriplePair[size];
         }
         case 4: {
            return new PlaybackOptions[size];
         }
         case 5: {
            return new AdBreakInfo[size];
         }
         case 6: {
            return new MediaError[size];
         }
         case 7: {
            return new MediaInfo[size];
         }
         case 8: {
            return new TimeRange[size];
         }
         case 9: {
            return new SeekRange[size];
         }
         case 10: {
            return new QueueItemData[size];
         }
         case 11: {
            return new QueueContainer[size];
         }
         case 12: {
            return new MediaQueueSection[size];
         }
         case 13: {
            return new MediaStatusData[size];
         }
         case 14: {
            return new VideoInfo[size];
         }
         case 15: {
            return new MediaInfoHolder[size];
         }
         case 16: {
            return new MediaTrack[size];
         }
         case 17: {
            return new FeatureFlagsHolder[size];
         }
         case 18: {
            return new QueueHolder[size];
         }
         case 19: {
            return new TextTrackStyle[size];
         }
         case 20: {
            return new AdBreakIdentifier[size];
         }
         case 21: {
            return new VersionInfo[size];
         }
         // Matches the default branch of createFromParcel, so every kind outside 0 to 21 gets a
         // CastDevice array here as well.
         default: {
            return new CastDevice[size];
         }
      }
   }
}
