/*
 * ChartRenderer subclass built from a context that also keeps the stats section view and icon it
 * is given, plus its own Rect created with each instance.
 */
package app.stats;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import charts.ChartRenderer;

import com.ixnoto.viewer.stats.StatsActivitySectionView;

public final class ChartSetBuilder extends ChartRenderer {

    public final StatsActivitySectionView sectionView;
    public final Drawable icon;
    public final Rect bounds = new Rect();

    public ChartSetBuilder(StatsActivitySectionView statsActivitySectionView, Drawable drawable, Context context) {
        super(context);
        this.sectionView = statsActivitySectionView;
        this.icon = drawable;
    }
}
