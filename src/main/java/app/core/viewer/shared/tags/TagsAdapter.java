/*
 * Binds each Tag to a TagCellView pill, styles the pill by the mode flags and wires its tap to the
 * listener. The owning view fills the public tags list and flags. Nothing here calls a notify
 * method, so the owner must do so after changing them.
 */
package app.core.viewer.shared.tags;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnoto.viewer.shared.tags.Tag;
import com.ixnoto.viewer.shared.tags.TagCellView;
import com.ixnoto.viewer.shared.tags.TagsBuilderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a TagsBuilderView, one pill each. The view sets the list and the mode flags: the
 * photo details and swipe-up details show light pills on the dark photo screen, suggestions show
 * filled grey pills, and the upload form's own tags dark outlined ones. A tap hands the tag to the
 * listener.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagViewHolder> {

    public List<Tag> tags = new ArrayList<>();
    public boolean isPhotoDetailsTagsView;
    public boolean isSuggestionTagsView;
    public boolean isSwipePhotoDetailTagsView;
    public TagsBuilderView.OnTagClickListener onTagClickListener;

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code with wrap-content size, so each pill is as wide as its text.
        TagCellView cell = new TagCellView(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TagViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        TagCellView cell = holder.cell;
        cell.setText(tag.getName());
        // The flags are checked in order: either photo details flag wins over isSuggestionTagsView
        // if both are set, and with none set the last style applies.
        if (isPhotoDetailsTagsView || isSwipePhotoDetailTagsView) {
            cell.setFillColor(Color.TRANSPARENT);
            cell.setBorderColor(Color.LTGRAY);
            cell.setTextColor(Color.WHITE);
        } else if (isSuggestionTagsView) {
            cell.setFillColor(Color.LTGRAY);
            cell.setBorderColor(Color.LTGRAY);
            cell.setTextColor(Color.BLACK);
        } else {
            cell.setFillColor(Color.TRANSPARENT);
            cell.setBorderColor(Color.BLACK);
            cell.setTextColor(Color.BLACK);
        }
        // A new click listener is set on each bind, so a recycled cell reports its current tag.
        // The listener field is read at tap time, so setting it later still works, and a null
        // listener ignores taps.
        cell.setOnClickListener(view -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Keeps the cell typed as TagCellView, so binding needs no cast.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        final TagCellView cell;

        TagViewHolder(TagCellView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
