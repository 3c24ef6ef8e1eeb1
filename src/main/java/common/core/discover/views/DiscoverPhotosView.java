/*
 * A plain text view that shows the discover-photos invitation and holds the given state listener
 * for its screen. It registers no click or state handling itself.
 */
package common.core.discover.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixnoto.viewer.R;

/** The feed's first row while feature banners show: a card that invites to discover photos. */
public class DiscoverPhotosView extends TextView {

    /** What the card tells its screen about its state. */
    public interface StateListener {
    }

    public final StateListener stateListener;

    public DiscoverPhotosView(Context context, AttributeSet attrs, int defStyleAttr, StateListener stateListener) {
        super(context, attrs, defStyleAttr);
        this.stateListener = stateListener;
        setText(R.string.feed_discover_photos);
    }
}
