/*
 * Shows a frameless dialog listing one text row per string resource id in menuItems and reports
 * the tapped id to the listener. Callers pass items, optional format arguments and the listener
 * before the dialog is shown, and onCreateView turns them into rows. Items and arguments are
 * written to the saved state and read back, so a recreated dialog builds the same rows. The
 * listener is not saved, so after recreation taps do nothing until setListener is called again.
 */
package com.ixnoto.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.DensityUtils;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogMenu extends DialogFragment {

    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    private Unbinder unbinder;
    private OnMenuItemSelectedListener listener;

    private ArrayList<Integer> menuItems = new ArrayList<>();
    private HashMap<Integer, List<String>> menuArguments = new HashMap<>();

    public DialogMenu() {
    }

    public void onItemClick(Integer resourceId, View view) {
        if (listener != null) {
            listener.onMenuItemSelected(resourceId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the theme and no-frame
        // style to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PxDialogTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window size comes from fixed dimensions and is applied here because the dialog and
        // its window exist by this point.
        int width = getResources().getDimensionPixelSize(R.dimen.menu_dialog_width);
        int height = getResources().getDimensionPixelSize(R.dimen.menu_dialog_height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        // Binding must happen before mMenuLayout is used below; the returned unbinder is kept so
        // onDestroyView can release the reference.
        unbinder = ButterKnife.bind(this, v);

        // Restored values replace whatever the setters supplied, so rows after recreation match
        // the saved state.
        if (savedInstanceState != null) {
            menuItems = savedInstanceState.getIntegerArrayList("menuItems");
            menuArguments = (HashMap<Integer, List<String>>) savedInstanceState.getSerializable("menuArguments");
        }

        for (Integer resource : menuItems) {
            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // Padding is 16dp on the sides and 12dp top and bottom, converted to pixels for the
            // current screen density.
            int pad16 = DensityUtils.dpToPx(16f, getContext());
            int pad12 = DensityUtils.dpToPx(12f, getContext());
            tv.setPadding(pad16, pad12, pad16, pad12);

            tv.setTextSize(16f);

            // With arguments, the resource string is used as a format, so a string "Delete %1$s"
            // with arguments ["photo"] shows "Delete photo". Items with no entry show the plain
            // string.
            if (menuArguments != null && menuArguments.containsKey(resource)) {
                List<String> arguments = menuArguments.get(resource);
                tv.setText(String.format(getString(resource), arguments.toArray()));
            } else {
                tv.setText(resource);
            }

            tv.setBackground(getContext().getResources().getDrawable(R.drawable.bg_menu_item_ripple));
            // The lambda captures this row's resource, so each row reports its own id.
            tv.setOnClickListener(view -> onItemClick(resource, view));

            mMenuLayout.addView(tv);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mMenuLayout; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("menuItems", menuItems);
        // Values in menuArguments must be serializable lists for this to be stored.
        outState.putSerializable("menuArguments", menuArguments);
    }

    public void setListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are built only in onCreateView, so items set after the view exists do not change the
     * rows on screen.
     */
    public void setMenuItems(ArrayList<Integer> menuItems) {
        this.menuItems = menuItems;
    }

    public void setMenuArguments(HashMap<Integer, List<String>> menuArguments) {
        this.menuArguments = menuArguments;
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int menuItemId);
    }
}
