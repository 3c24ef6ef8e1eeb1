/*
 * Draws a thin divider above every feed card except the first. getItemOffsets reserves the gap and
 * onDraw paints into it, both using the same height. The colour is read from the fragment's
 * context, so the decoration must be created once the fragment is attached.
 */
package app.core.screens.feed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.viewer.R;

import app.util.DensityUtils;

/** A 1dp divider above each feed card but the first. */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * At least one pixel, so the divider stays visible where 1dp rounds down to 0.
     */
    private final int height = Math.max(1, DensityUtils.dpToPx(1f));

    public FeedItemDecoration(Fragment fragment) {
        paint.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.feed_divider));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // Position 0, and views with no adapter position (-1, such as views being removed), get no
        // gap.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // Fills exactly the gap the offset reserved, from the child's top minus the height
                // down to its top.
                c.drawRect(child.getLeft(), child.getTop() - height, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
