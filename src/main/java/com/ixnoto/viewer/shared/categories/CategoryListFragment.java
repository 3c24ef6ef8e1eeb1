/*
 * Shows a frameless dialog that lists discover categories and passes the tapped one to the host
 * activity. onAttach requires the activity to implement OnCategorySelectedListener and keeps it as
 * the listener. onCreateView binds the recycler view and gives it a CategoryAdapter, which loads
 * the sorted category list once in its constructor. A row click looks up its category by adapter
 * position and passes it, together with this fragment, to the listener.
 */
package com.ixnoto.viewer.shared.categories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.models.discover.DiscoverItemV2;
import com.ixnoto.viewer.R;

import java.util.List;

public class CategoryListFragment extends androidx.fragment.app.DialogFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Set from the host activity in onAttach.
     */
    public OnCategorySelectedListener listener;

    public Unbinder unbinder;

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Width and height come from dimension resources, so the dialog size does not depend on
        // how many categories there are.
        getDialog().getWindow().setLayout(getResources()
                        .getDimensionPixelSize(R.dimen.responsive_dialog_width),
                getResources().getDimensionPixelSize(R.dimen.responsive_dialog_height));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the interface fails at attach time with a message naming
        // the activity and the interface, rather than with a bare cast error.
        try {
            listener = (OnCategorySelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + OnCategorySelectedListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle takes effect only before the dialog is created, which is why it runs here and
        // not in onActivityCreated.
        setStyle(STYLE_NO_FRAME, R.style.PxDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new CategoryAdapter());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    public interface OnCategorySelectedListener {

        void onCategorySelected(DiscoverItemV2 categoryItem, CategoryListFragment fragment);
    }

    public class CategoryAdapter extends RecyclerView.Adapter {

        /**
         * Loaded once when the adapter is built and never reloaded, so getItemCount, binding and
         * click lookups all use the same list.
         */
        public List<DiscoverItemV2> categories;

        public CategoryAdapter() {
            categories = DiscoverItemV2.getSortedCategoryList(false, true);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            DiscoverItemV2 discoverItem = categories.get(position);
            String category = discoverItem.getTitle();

            viewHolder.title.setText(category);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int layoutId = R.layout.category_row;

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutId, parent, false);

            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView title;

            public CategoryViewHolder(View view) {
                super(view);

                title = (TextView) view.findViewById(R.id.textview_category);
                view.setOnClickListener(v -> {
                    // getAdapterPosition returns NO_POSITION while the holder is being laid out or
                    // removed; such clicks are ignored instead of indexing the list with -1.
                    int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        DiscoverItemV2 discoverItem = categories.get(position);

                        // Without a listener the click does nothing.
                        if (listener != null) {
                            listener.onCategorySelected(discoverItem, CategoryListFragment.this);
                        }
                    }
                });
            }
        }
    }
}
