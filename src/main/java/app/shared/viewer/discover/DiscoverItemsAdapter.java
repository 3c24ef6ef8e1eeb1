/*
 * A RecyclerView adapter over a public list of DiscoverItem in which an item's position and kind
 * choose one of four view types. A null entry becomes a plain text header. Every other entry
 * becomes a DiscoverCardView styled once at creation and rebound for each position. A tap is
 * resolved to the holder's current position when it happens.
 */
package app.shared.viewer.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.sdk.models.DiscoverItem;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.discover.DiscoverCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover photos grid's cards: the first heroRowCount in the regular style, the categories in theirs, the
 * other features compact; a null item is the categories' header. A tap on a card goes to the click listener.
 */
public class DiscoverItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, DiscoverItem item, int position);
    }

    /**
     * COMPACT and CATEGORY differ only in the style set on the card, while REGULAR keeps the
     * card's default style.
     */
    private static final int HEADER = 0;
    private static final int REGULAR = 1;
    private static final int COMPACT = 2;
    private static final int CATEGORY = 3;

    /**
     * Callers replace or edit this list directly and must notify the adapter themselves, since
     * nothing here calls notify.
     */
    public List<DiscoverItem> items = new ArrayList<>();
    private final OnItemClickListener listener;
    private final int heroRowCount;

    public DiscoverItemsAdapter(OnItemClickListener listener, int heroRowCount) {
        this.listener = listener;
        this.heroRowCount = heroRowCount;
    }

    @Override
    public int getItemViewType(int position) {
        DiscoverItem item = items.get(position);
        // The checks run in order (null, then position, then type), so a category among the first
        // heroRowCount items still gets REGULAR. With heroRowCount 2, the items A, B, null, C (a
        // category) and D give REGULAR, REGULAR, HEADER, CATEGORY and COMPACT.
        if (item == null) return HEADER;
        if (position < heroRowCount) return REGULAR;
        return item.getType() == DiscoverItem.Type.CATEGORY ? CATEGORY : COMPACT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            // The header's text is fixed, and onBindViewHolder skips null items, so it is never
            // rebound.
            TextView header = new TextView(parent.getContext());
            header.setText(R.string.discover_categories_header);
            header.setTextAppearance(parent.getContext(), R.style.TextAppearance_DiscoverCard_CategoryHeader);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) { };
        }
        DiscoverCardView card = new DiscoverCardView(parent.getContext());
        // The style is fixed when the holder is made. RecyclerView reuses a holder only for the
        // same view type, so a recycled card keeps the right style.
        if (viewType == COMPACT) card.setDiscoverStyle(DiscoverCardView.DiscoverStyle.COMPACT);
        if (viewType == CATEGORY) card.setDiscoverStyle(DiscoverCardView.DiscoverStyle.CATEGORY);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(card) { };
        card.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so taps stay right after
            // items move. NO_POSITION means the holder has no current position, and the tap is
            // dropped.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) listener.onItemClick(v, items.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverItem item = items.get(position);
        // The cast holds because a non-null item always gets a card view type.
        if (item != null) ((DiscoverCardView) holder.itemView).bindItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
