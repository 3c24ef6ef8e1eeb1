/*
 * One row of the classes screen: a category title above a horizontally scrolling list of
 * ClassCardView cards. The constructor inflates and binds the layout and sets up the inner
 * RecyclerView with its own ModelViewAdapter. bind is reached through ModelBindable when the outer
 * list shows this row, and it sets the title and hands the category's courses to that adapter.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import com.ixnoto.core.utils.ModelBindable;
import com.ixnoto.core.utils.ModelViewAdapter;
import com.ixnoto.network.models.classes.ClassCategory;
import com.ixnoto.network.models.classes.ClassItem;
import app.diskcache.Identifiable;
import com.ixnoto.android.utils.recyclerview.LinearSpacingItemDecoration;
import com.ixnoto.viewer.R;

public class ClassesCategoryView extends LinearLayout implements ModelBindable {

    @Bind(R.id.category_title) TextView mTitle;
    @Bind(R.id.category_recyclerview) RecyclerView mRecyclerView;

    /**
     * Adapter for the horizontal card list; it is created once per view in initView and reused on
     * every bind.
     */
    private ModelViewAdapter<ClassItem, ClassCardView> adapter;

    public ClassesCategoryView(Context context) {
        this(context, null, 0);
    }

    public ClassesCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        final Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.classes_category_view, this, true);

        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams are used because this view is itself an item of the outer
        // RecyclerView in ClassesFragment: full width, with height wrapping its content.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.adapter = new ModelViewAdapter<>(ClassCardView.class, context);
        mRecyclerView.setAdapter(this.adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 10dp converted to pixels, used as the spacing between cards.
        int margin = DensityUtils.dpToPx(10f, context);
        mRecyclerView.addItemDecoration(new LinearSpacingItemDecoration(margin, false));
        // With nested scrolling off, the horizontal list takes no part in the parent's nested
        // scrolling while it is swiped.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bind(Identifiable identifiable) {
        // The cast assumes the model is a ClassCategory; any other Identifiable throws
        // ClassCastException.
        ClassCategory category = (ClassCategory) identifiable;
        mTitle.setText(category.getTitle());
        adapter.setItems(category.getCourses());
    }
}
