/*
 * A clickable frame inflates its own layout and shows one line of styled text built from a count.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

/**
 * Displays the number of available active quests
 */
public class ActiveQuestsItemView extends FrameLayout {
    @BindView(R.id.textview) TextView mTextView;

    public ActiveQuestsItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.active_quests_item_view, this);
        // Binding must follow inflate, because the textview only exists in this hierarchy after
        // inflation.
        ButterKnife.bind(this);
        setClickable(true);
    }

    public void setQuestsAvailableText(int numOfQuests) {
        // The count both picks the plural form and fills the format argument, so 1 selects the
        // singular text and 5 the plural; Html.fromHtml then turns any markup in that resource
        // into styled text.
        Spanned spanned = Html.fromHtml(
                getResources().getQuantityString(R.plurals.quests_available, numOfQuests, numOfQuests)
        );
        mTextView.setText(spanned);
    }
}
