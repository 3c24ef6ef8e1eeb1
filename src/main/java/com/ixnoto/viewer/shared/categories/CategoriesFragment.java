/*
 * Shows the category list as a dialog with no title bar, a fixed height and a fade animation. The
 * host activity must implement CategoriesDialogListener, which onAttach checks before any view
 * exists. onCreateView inflates the layout, binds mRecyclerView through ButterKnife and only then
 * fills the list. Tapping a row sends the chosen DiscoverItem and this dialog to that listener.
 * onDestroyView releases the binding made in onCreateView.
 */
package com.ixnoto.viewer.shared.categories;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.models.DiscoverItem;
import app.util.DensityUtils;
import com.ixnoto.viewer.R;

import java.util.List;

public class CategoriesFragment extends DialogFragment {

    /**
     * Set in onAttach from the host activity.
     */
    private CategoriesDialogListener mListener;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /** What ButterKnife.bind returned in onCreateView; onDestroyView clears the bound views through it. */
    private Unbinder unbinder;

    public interface CategoriesDialogListener {

        void onCategoryItemSelected(DiscoverItem category, CategoriesFragment categoriesFragment);
    }

    public static CategoriesFragment newInstance() {
        CategoriesFragment fragment = new CategoriesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Must come after binding, because setupRecyclerView uses mRecyclerView, which is null
        // until ButterKnife.bind fills it.
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new CategoriesAdapter());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface fails here, with a message naming the activity and
            // the interface, rather than later on a click.
            mListener = (CategoriesDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement " + CategoriesDialogListener.class
                            .getSimpleName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy they point to has been destroyed.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 350 dp is converted to pixels for the activity's screen density, so the dialog keeps the
        // same physical height on any screen, while its width wraps its content.
        int dialogHeight = DensityUtils.dpToPx(350.0F, getActivity());
        getDialog().getWindow()
                .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, dialogHeight);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.WindowFadeAnimation;
    }

    class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

        /**
         * Loaded once when the adapter is created; the rows follow this list's order.
         */
        List<DiscoverItem> mCategories = DiscoverItem.getCategoryList(false);

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View categoryRow = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_row, parent, false);
            return new ViewHolder(categoryRow);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String category = mCategories.get(position).getDisplayName();
            holder.mTextView.setText(category);
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.textview_category);
                itemView.setOnClickListener((v) ->
                {
                    // The row's current adapter position selects the category, and the fragment
                    // itself is passed so the receiver knows which dialog the choice came from.
                    DiscoverItem category = mCategories.get(getAdapterPosition());
                    if (mListener != null) {
                        mListener.onCategoryItemSelected(category, CategoriesFragment.this);
                    }
                });
            }
        }
    }
}
