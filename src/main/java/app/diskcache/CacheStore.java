/*
 * One class serves three unrelated roles, chosen by the constructor and recorded in kind, and it
 * reuses the same four int fields and the delegate and map objects for each role. As an LRU cache
 * (kind 0), get and put keep an access-ordered in-memory map with an entry count, a capacity and
 * hit and miss counters. A DiskCacheImpl behind it supplies entries that miss in memory and
 * receives write-throughs. As a staggered-grid span (kind 1), it holds the span's child views and
 * lazily caches their decorated start and end lines. As a layout helper (kind 2), it reads four
 * pixel dimensions from resources and uses them to measure and position a child. Methods that cast
 * delegate or map to one role's types throw ClassCastException on another kind.
 */
package app.diskcache;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheStore {
    // 0: LRU cache, 1: staggered grid span, 2: feature highlight text layout
    public final int kind;
    /**
     * Role-dependent: a DiskCacheImpl and an access-ordered LinkedHashMap for kind 0, the layout
     * manager and a list of child views for kind 1, and the host view and a Rect for kind 2.
     */
    public final Object delegate;
    public final Object map;

    /**
     * For kind 0 these four fields are the entry count, capacity, hits and misses. For kind 1 they
     * are the cached start line, the cached end line (both Integer.MIN_VALUE until computed), a
     * counter reset to 0, and the index given at construction. For kind 2 they are resource
     * dimensions in pixels; hitCount caps the measured width and missCount offsets the computed
     * child start.
     */
    public int size;
    public int maxSize;
    public int hitCount;
    public int missCount;

    /**
     * Builds the LRU role; a zero or negative capacity is rejected before any state is created.
     */
    public CacheStore(int size) {
        this.kind = 0;
        if (size <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = size;
        // The third argument true makes iteration follow access order, least recently used first,
        // which trimToSize relies on to pick what to evict.
        this.map = new LinkedHashMap<Object, Object>(0, 0.75f, true);
        this.delegate = new DiskCacheImpl();
    }

    private synchronized String describeStats() {
        int totalRequests = this.hitCount + this.missCount;
        // The hit rate is an integer percentage rounded down, e.g. 3 hits and 1 miss give 300 / 4
        // = 75; with no requests it reports 0 instead of dividing by zero.
        int successPercentage = totalRequests != 0 ? 100 * this.hitCount / totalRequests : 0;
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", this.maxSize, this.hitCount, this.missCount, successPercentage);
    }

    /**
     * Checks memory first, then the disk cache. A disk hit counts as a hit and is copied into
     * memory without calling trimToSize, so size can exceed maxSize until the next put or
     * trimToSize call.
     */
    public final Object get(Object key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object value;
        synchronized (this) {
            // On an access-ordered map, a successful get also moves the entry to the most recently
            // used end.
            value = ((LinkedHashMap) this.map).get(key);
            if (value == null) {
                Object diskValue = ((DiskCacheImpl) this.delegate).get(key);
                if (diskValue != null) {
                    ++this.hitCount;
                    this.size += 1;
                    ((LinkedHashMap) this.map).put(key, diskValue);
                    return diskValue;
                }
                // Only a miss in both layers counts as a miss, and it yields null.
                this.missCount += 1;
                return null;
            }
            this.hitCount += 1;
        }
        return value;
    }

    /** The disk cache behind an LRU cache (kind 0). */
    public final DiskCacheImpl getCache() {
        return (DiskCacheImpl) this.delegate;
    }

    public final Object getItem(Object key) {
        return get(key);
    }

    public final Object getItemFromCache(Object key) {
        return get(key);
    }

    /**
     * When local is true the value is also written through to the disk cache; when it is false the
     * value lives only in memory.
     */
    public final void put(Object key, Object value, boolean local) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (this) {
            // The count is raised before the insert and lowered again when a previous value was
            // replaced, so size counts distinct keys and each entry weighs 1.
            this.size += 1;
            Object previous = ((LinkedHashMap) this.map).put(key, value);
            if (previous != null) {
                this.size -= 1;
            }
            if (local) {
                ((DiskCacheImpl) this.delegate).put(key, value);
            }
        }
        // Runs outside the lock; trimToSize takes the lock again for each eviction step.
        this.trimToSize(this.maxSize);
    }

    /**
     * A key absent from memory leaves size unchanged, but the disk removal after the lock runs in
     * every case.
     */
    public final void remove(Object key) {
        synchronized (this) {
            Object remove = ((LinkedHashMap) this.map).remove(key);
            if (remove != null) {
                this.size -= 1;
            }
        }
        ((DiskCacheImpl) this.delegate).remove(key);
    }

    /**
     * Returns a copy in least-to-most-recently-used order; later cache changes do not affect it.
     */
    public final synchronized LinkedHashMap snapshot() {
        return new LinkedHashMap((LinkedHashMap) this.map);
    }

    /**
     * Evicts least recently used entries, one per lock acquisition, until size is at most limit.
     * Example with maxSize 2: put a, put b, get a, put c leaves the order b, a, c with size 3, so
     * b is evicted.
     */
    public final void trimToSize(int limit) {
        while (true) {
            synchronized (this) {
                // A negative count, or an empty map with a non-zero count, means size and the map
                // have diverged.
                if (this.size < 0 || (((LinkedHashMap) this.map).isEmpty() && this.size != 0)) {
                    throw new IllegalStateException((CacheStore.class.getName() + ".sizeOf() is reporting inconsistent results!"));
                }

                if (this.size > limit) {
                    if (!((LinkedHashMap) this.map).isEmpty()) {
                        // The first entry in access order is the least recently used one.
                        Map.Entry entry = (Map.Entry) ((LinkedHashMap) this.map).entrySet().iterator().next();
                        Object key = entry.getKey();
                        entry.getValue();
                        ((LinkedHashMap) this.map).remove(key);
                        this.size -= 1;
                        continue;
                    }
                }

                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only the LRU role has a custom description; the other kinds use Object's default.
        switch (this.kind) {
            case 0:
                return describeStats();
            default:
                return super.toString();

        }
    }

    /**
     * Builds the span role; Integer.MIN_VALUE in size and maxSize marks the start and end lines as
     * not yet computed, and missCount keeps the given index.
     */
    public CacheStore(StaggeredGridLayoutManager staggered, int index) {
        this.kind = 1;
        this.size = Integer.MIN_VALUE;
        this.maxSize = Integer.MIN_VALUE;
        this.hitCount = 0;
        this.delegate = staggered;
        this.map = new ArrayList();
        this.missCount = index;
    }

    /**
     * Builds the layout role; getDimensionPixelSize rounds the dimension, while
     * getDimensionPixelOffset truncates it.
     */
    public CacheStore(View view) {
        this.kind = 2;
        this.map = new Rect();
        this.delegate = view;
        Resources resources = view.getResources();
        this.size = resources.getDimensionPixelSize(2131165297);
        this.maxSize = resources.getDimensionPixelOffset(2131165296);
        this.hitCount = resources.getDimensionPixelSize(2131165303);
        this.missCount = resources.getDimensionPixelSize(2131165302);
    }

    /**
     * Creates a new helper on each call for the manager's current orientation, so start and end
     * mean top and bottom in a vertical grid and left and right in a horizontal one.
     */
    private OrientationHelper orientation() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.delegate;
        return OrientationHelper.createOrientationHelper(layoutManager, layoutManager.getOrientation());
    }

    /**
     * Caches the decorated end of the last child in maxSize. The view list must not be empty,
     * because get(count - 1) throws on an empty list; getEndOffset checks this before calling.
     */
    public void updateEndOffset() {
        int count = ((ArrayList) this.map).size();
        View view = (View) ((ArrayList) this.map).get(count - 1);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        this.maxSize = orientation().getDecoratedEnd(view);

        layoutParams.getClass();
    }

    /**
     * Clears the views and returns both lines to the not-computed marker, so they are recomputed
     * from the next set of children.
     */
    public void reset() {
        ((ArrayList) this.map).clear();
        this.size = Integer.MIN_VALUE;
        this.maxSize = Integer.MIN_VALUE;
        this.hitCount = 0;
    }

    public int findFirstVisiblePosition() {
        // In reverse layout the scan runs from the last index downward. Partial visibility counts,
        // including a child that only touches a parent edge.
        return ((StaggeredGridLayoutManager) this.delegate).getReverseLayout() ? this.findOneVisiblePosition(((ArrayList) this.map).size() - 1, -1, false, true) : this.findOneVisiblePosition(0, ((ArrayList) this.map).size(), false, true);
    }

    public int findLastVisiblePosition() {
        return ((StaggeredGridLayoutManager) this.delegate).getReverseLayout() ? this.findOneVisiblePosition(0, ((ArrayList) this.map).size(), false, true) : this.findOneVisiblePosition(((ArrayList) this.map).size() - 1, -1, false, true);
    }

    /**
     * Walks from start toward end (exclusive) and returns the adapter position of the first child
     * that overlaps the padded parent area, or -1. An empty list makes start equal end in both
     * directions, so the loop never runs. Example with a parent spanning 0..100: a child at
     * 100..150 matches only when acceptPartiallyVisible makes the bounds inclusive.
     */
    public int findOneVisiblePosition(int start, int end, boolean completelyVisible, boolean acceptPartiallyVisible) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) delegate;
        int parentStart = orientation().getStartAfterPadding();
        int parentEnd = orientation().getEndAfterPadding();
        int inc = end > start ? 1 : -1;

        for (int i = start; i != end; i += inc) {
            View child = (View) ((ArrayList) this.map).get(i);
            int childStart = orientation().getDecoratedStart(child);
            int childEnd = orientation().getDecoratedEnd(child);
            boolean startsBeforeEnd = acceptPartiallyVisible ? childStart <= parentEnd : childStart < parentEnd;
            boolean endsAfterStart = acceptPartiallyVisible ? childEnd >= parentStart : childEnd > parentStart;
            if (startsBeforeEnd && endsAfterStart) {
                // A child fully inside returns here; any other overlapping child crosses a bound
                // and is returned below, so every overlapping child yields a position.
                if (completelyVisible) {
                    if (childStart >= parentStart && childEnd <= parentEnd) {
                        return layoutManager.getPosition(child);
                    }
                } else {
                    return layoutManager.getPosition(child);
                }

                // A view that extends past a parent bound is returned as well.
                if (childStart < parentStart || childEnd > parentEnd) {
                    return layoutManager.getPosition(child);
                }
            }
        }

        return -1;
    }

    /**
     * Returns the cached end line if there is one. An empty span returns the caller's default
     * without caching it; otherwise the end line is computed and cached.
     */
    public int getEndOffset(int defaultEndLine) {
        if (this.maxSize != Integer.MIN_VALUE) {
            return this.maxSize;
        }

        if (((ArrayList) this.map).size() == 0) {
            return defaultEndLine;
        }

        this.updateEndOffset();
        return this.maxSize;
    }

    /**
     * A preferLastChild of -1 scans forward from the first view; any other value scans backward
     * from the last. The scan stops at a non-focusable view or one at or beyond viewIndexToFind in
     * layout direction, and the result is the last view passed before that, or null. Example in
     * normal layout with positions 3, 4 and 5, target 5, scanning forward: 3 and 4 pass, 5 stops
     * the scan, so the view at position 4 is returned.
     */
    public View findBoundaryView(int viewIndexToFind, int preferLastChild) {
        ArrayList views = (ArrayList) map;
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) delegate;
        View boundaryView = null;

        if (preferLastChild == -1) {
            int viewsSize = views.size();
            for (int i = 0; i < viewsSize; ++i) {
                View v = (View) views.get(i);
                if (layoutManager.getReverseLayout() && layoutManager.getPosition(v) <= viewIndexToFind ||
                        !layoutManager.getReverseLayout() && layoutManager.getPosition(v) >= viewIndexToFind ||
                        !v.hasFocusable()) {
                    break;
                }
                boundaryView = v;
            }
        } else {
            int viewsSize = views.size() - 1;
            for (int i = viewsSize; i >= 0; --i) {
                View v = (View) views.get(i);
                if (layoutManager.getReverseLayout() && layoutManager.getPosition(v) >= viewIndexToFind ||
                        !layoutManager.getReverseLayout() && layoutManager.getPosition(v) <= viewIndexToFind ||
                        !v.hasFocusable()) {
                    break;
                }
                boundaryView = v;
            }
        }

        return boundaryView;
    }

    /**
     * Works like getEndOffset, but uses the first child's decorated start and caches it in size.
     */
    public int getStartOffset(int defaultStartOffset) {
        if (this.size != Integer.MIN_VALUE) {
            return this.size;
        }

        if (((ArrayList) this.map).size() == 0) {
            return defaultStartOffset;
        }

        View firstView = (View) ((ArrayList) this.map).get(0);
        LayoutParams layoutParams = (LayoutParams) firstView.getLayoutParams();
        this.size = orientation().getDecoratedStart(firstView);

        layoutParams.getClass();
        return this.size;
    }

    /**
     * Centers the child on focusedChildLayoutParam, shifts it by missCount toward whichever bound
     * is farther, then clamps it inside start..end with its margins; the start clamp is tested
     * first and wins if both would apply. Example: start 0, end 1000, childSize 200, focus 700,
     * missCount 16. The focus is farther from start, so the result is 700 - 100 - 16 = 584, which
     * fits and is returned.
     */
    public int computeChildStart(View view, int start, int end, int childSize, int focusedChildLayoutParam) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int halfSize = childSize / 2;
        int child = this.missCount;
        if (focusedChildLayoutParam - start > end - focusedChildLayoutParam) {
            child = focusedChildLayoutParam - halfSize - child;
        } else {
            child = focusedChildLayoutParam - halfSize + child;
        }


        int margin = layoutParams.leftMargin;
        if (child - margin < start) {
            return start + margin;
        }

        margin = layoutParams.rightMargin;
        if (child + childSize + margin > end) {
            return end - childSize - margin;
        }

        return child;
    }

    /**
     * The width is exact: the available width minus horizontal margins, capped at hitCount. The
     * height may be anything up to availableHeight. Example: 1080 available, margins of 24 and 24,
     * and hitCount 600 give an exact width of 600.
     */
    public void measureChild(View child, int availableWidth, int availableHeight) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        child.measure(View.MeasureSpec.makeMeasureSpec(
                Math.min(availableWidth - layoutParams.leftMargin - layoutParams.rightMargin, this.hitCount),
                1073741824
        ), View.MeasureSpec.makeMeasureSpec(
                availableHeight,
                Integer.MIN_VALUE
        ));
    }
}
