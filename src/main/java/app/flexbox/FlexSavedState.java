/*
 * Parcelable snapshot of a scroll anchor, holding an anchor position and a pixel offset from it.
 * Only those two ints are written, with the position first.
 */
package app.flexbox;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.f0_2;

import text.StringFormatter;

public final class FlexSavedState implements Parcelable
{
  /**
   * Shared parcelable creator. The argument 13 selects this type.
   */
  public static final Parcelable.Creator<FlexSavedState> CREATOR = new f0_2(13);
  public int anchorOffset;
  public int anchorPosition;

  @Override // android.os.Parcelable
  public final int describeContents()
  {
    return 0;
  }

  @Override
  public final String toString()
  {
    StringBuilder sb = new StringBuilder("SavedState{mAnchorPosition=");
    sb.append(this.anchorPosition);
    sb.append(", mAnchorOffset=");
    return StringFormatter.finishWithInt(sb, this.anchorOffset, '}');
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i)
  {
    // The position is written before the offset, so a reader must restore them in that order.
    parcel.writeInt(this.anchorPosition);
    parcel.writeInt(this.anchorOffset);
  }
}
