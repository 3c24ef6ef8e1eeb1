/*
 * Lets code that holds only the lookup also ask how many spans the grid has.
 */
package app.shared.base.list;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid's span sizes together with the grid's span count. */
public abstract class SpanCountLookup extends GridLayoutManager.SpanSizeLookup {
    public abstract int getSpanCount();
}
