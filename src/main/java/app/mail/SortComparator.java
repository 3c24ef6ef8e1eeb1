package app.mail;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import da.RankedItem;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;

/**
 * Compares two objects by one of three orderings picked by kind. The casts in compare() throw
 * ClassCastException if the elements or target do not match that kind.
 */
public final class SortComparator implements Comparator
{
  // Selects which ordering compare() applies; target holds the data that ordering needs.
  public final int kind;
  public final Object target;

  @Override
  public final int compare(Object obj, Object obj2)
  {
    // Any kind other than 0 or 1 uses the map ordering.
    switch (kind) {
      default:
        // Ordered by the rank each item has in the map.
        RankedItem firstItem = (RankedItem) obj;
        RankedItem secondItem = (RankedItem) obj2;
        Map favorites = (Map) target;
        // An item missing from the map gives a null Integer, so this throws NullPointerException.
        return ((Integer) favorites.get(firstItem)).compareTo((Integer) favorites.get(secondItem));
      case 0:
        // Ordered by the target calendar's time minus each calendar's time.
        Calendar firstCal = (Calendar) obj;
        Calendar secondCal = (Calendar) obj2;
        // Later calendars give smaller differences and sort first. With target 1000, a 900 and b
        // 950, the differences are 100 and 50, so b comes before a.
        return Long.valueOf((((Calendar) target).getTimeInMillis() - firstCal.getTimeInMillis())).compareTo((((Calendar) target).getTimeInMillis() - secondCal.getTimeInMillis()));
      case 1:
        // Ordered by flag p, then pressed state, then position in the group.
        MaterialButton pressedButtonA = (MaterialButton) obj;
        MaterialButton pressedButtonB = (MaterialButton) obj2;
        // Boolean orders false before true. So buttons with p false, and then unpressed buttons,
        // come first.
        int buttonCompare = Boolean.valueOf(pressedButtonA.p).compareTo(Boolean.valueOf(pressedButtonB.p));
        if (buttonCompare == 0) {
          buttonCompare = Boolean.valueOf(pressedButtonA.isPressed()).compareTo(Boolean.valueOf(pressedButtonB.isPressed()));
          if (buttonCompare == 0) {
            MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;
            // indexOfChild returns -1 for a button outside the group, so such buttons sort before
            // its children.
            buttonCompare = Integer.valueOf(group.indexOfChild(pressedButtonA)).compareTo(Integer.valueOf(group.indexOfChild(pressedButtonB)));
          }
        }
        return buttonCompare;
    }
  }

  public SortComparator(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
