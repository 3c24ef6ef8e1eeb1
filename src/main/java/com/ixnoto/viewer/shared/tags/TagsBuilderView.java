/*
 * Shows a list of tags in a RecyclerView laid out by FlowLayoutManager, and keeps the list itself
 * in the TagsAdapter's tags field. Callers can set tags as names, as Tag objects or as a
 * Parcelable array, and can read them back in the same forms. String tags set while this view is
 * not VISIBLE wait in pendingTags, and onVisibilityChanged moves them into the adapter once the
 * view becomes visible. setTags and setTagsFromParcelableArray drop that pending state. The
 * is...TagsView setters and the click listener go straight to the adapter.
 */
package com.ixnoto.viewer.shared.tags;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import decorations.SpacingItemDecoration;
import app.core.viewer.shared.tags.TagsAdapter;

import com.ixnoto.components.views.recyclerview.layout.FlowLayoutManager;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TagsBuilderView extends RecyclerView {

    /**
     * Holds tags from setStringTags while the view is hidden. Once they are shown, it is the same
     * list object as adapter.tags, so clearing one clears the other.
     */
    public List<Tag> pendingTags;

    /**
     * True only between a hidden setStringTags call and either this view becoming visible or tags
     * being set another way.
     */
    private boolean hasPendingTags;

    public TagsAdapter adapter;

    public TagsBuilderView(Context context) {
        super(context);
        pendingTags = new ArrayList<>();
        initView();
    }

    public TagsBuilderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingTags = new ArrayList<>();
        initView();
    }

    public TagsBuilderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pendingTags = new ArrayList<>();
        initView();
    }

    public final void initView() {
        // In the layout editor no adapter is created, so any method that reads adapter would fail
        // there.
        if (isInEditMode()) return;
        adapter = new TagsAdapter();
        setAdapter(adapter);
        setLayoutManager(new FlowLayoutManager());
        getContext();
        // Adds 3 (as converted by DensityUtils.dpToPx) of spacing around each tag chip.
        addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(3.0F)));
    }

    public List<String> getStringTags() {
        // Reads the adapter's list, so names set by setStringTags while hidden are not returned
        // until the view has been shown.
        List<Tag> tags = adapter.tags;
        List<String> strings = new ArrayList<>(tags.size());
        for (Tag tag : tags) {
            strings.add(tag.getName());
        }
        return strings;
    }

    public int getSuggestedTagsCount() {
        int suggestedCount = 0;
        for (Tag tag : adapter.tags) {
            if (tag.isSuggested()) {
                suggestedCount++;
            }
        }
        return suggestedCount;
    }

    /**
     * Returns a copy, so changes the caller makes do not reach the adapter.
     */
    public List<Tag> getTags() {
        return new ArrayList<>(adapter.tags);
    }

    public Parcelable[] getTagsAsParcelableArray() {
        List<Tag> tags = adapter.tags;
        Parcelable[] parcelables = new Parcelable[tags.size()];
        for (int i = 0; i < parcelables.length; i++) {
            // Each Tag is wrapped with Parceler; setTagsFromParcelableArray undoes this with
            // Parcels.unwrap.
            parcelables[i] = Parcels.wrap(tags.get(i));
        }
        return parcelables;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Show the tags that were set while the view was not visible.
        if (changedView == this && visibility == VISIBLE && hasPendingTags) {
            // Cleared first, so a later visibility change does not apply the same pending list
            // again.
            hasPendingTags = false;
            // The pending list itself becomes the adapter's list; no copy is made.
            adapter.tags = pendingTags;
            adapter.notifyDataSetChanged();
        }
    }

    public void setIsPhotoDetailsTagsView(boolean isPhotoDetailsView) {
        adapter.isPhotoDetailsTagsView = isPhotoDetailsView;
    }

    public void setIsSuggestionTagsView(boolean isSuggestion) {
        adapter.isSuggestionTagsView = isSuggestion;
    }

    public void setIsSwipePhotoDetailTagsView(boolean isSwipePhotoDetail) {
        adapter.isSwipePhotoDetailTagsView = isSwipePhotoDetail;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        adapter.onTagClickListener = listener;
    }

    public void setStringTags(List<String> tagNames) {
        List<Tag> tags = new ArrayList<>(tagNames.size());
        for (String tagName : tagNames) {
            tags.add(new Tag(tagName));
        }
        // Checks only this view's own visibility. For example, a VISIBLE view inside a hidden
        // parent takes the tags at once.
        if (getVisibility() == VISIBLE) {
            adapter.tags = tags;
            adapter.notifyDataSetChanged();
        } else {
            pendingTags = tags;
            hasPendingTags = true;
        }
    }

    public void setTags(List<Tag> tags) {
        // Drops any pending string tags so they cannot replace these when the view is next shown.
        hasPendingTags = false;
        // Copies the caller's list, so later edits to it do not reach the adapter without a
        // notify.
        adapter.tags = new ArrayList<>(tags);
        adapter.notifyDataSetChanged();
    }

    public void setTagsFromParcelableArray(Parcelable[] parcelables) {
        List<Tag> tags = new ArrayList<>(parcelables.length);
        for (Parcelable parcelable : parcelables) {
            tags.add((Tag) Parcels.unwrap(parcelable));
        }
        hasPendingTags = false;
        adapter.tags = tags;
        adapter.notifyDataSetChanged();
    }

    /** Appends a tag, unless one of its name is there already. */
    public void addTag(Tag tag) {
        // The duplicate check ignores case, so adding "Sunset" when "sunset" is present does
        // nothing.
        if (containsStringTag(tag.getName())) {
            return;
        }
        adapter.tags.add(tag);
        // The new tag is always last, so only that one position is reported as inserted.
        adapter.notifyItemInserted(adapter.tags.size() - 1);
    }

    /** Appends a tag of that name (a suggestion in the suggestions view). */
    public void addStringTag(String name) {
        addTag(new Tag(name, adapter.isSuggestionTagsView));
    }

    public boolean containsStringTag(String name) {
        for (Tag tag : adapter.tags) {
            if (tag.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public void clearTags() {
        this.adapter.tags.clear();
        this.adapter.notifyDataSetChanged();
        this.pendingTags.clear();
    }

    public interface OnTagClickListener {

        void onTagClick(final Tag tag);

    }

}
