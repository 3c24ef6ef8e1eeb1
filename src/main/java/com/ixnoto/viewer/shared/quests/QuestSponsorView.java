/*
 * Shows who sponsors a quest, as a logo and a "sponsored by" line. Each constructor inflates the
 * layout into this frame and binds the text and logo views, which bindQuest needs. bindQuest then
 * fills those views from a Quest. When the sponsor name or the logo URL is missing, it shows a
 * fixed logo and company credit instead. Otherwise it loads the logo through the dispatch loader
 * and fits the sponsor text to the view's width.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.dispatch.DispatchHolder;
import com.ixnoto.core.models.Quest;
import com.ixnoto.viewer.R;

public class QuestSponsorView extends FrameLayout {

    @BindView(R.id.textview_sponsor)
    TextView mSponsorTextView;

    @BindView(R.id.imageview_sponsor_logo)
    ImageView mSponsorImageView;

    public QuestSponsorView(Context context) {
        super(context);
        inflateAndBind();
    }

    public QuestSponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    /**
     * The layout is inflated with this view as its root, so the bind that follows can find the
     * inflated children by id.
     */
    private void inflateAndBind() {
        inflate(getContext(), R.layout.quest_sponsor_view, this);

        ButterKnife.bind(this);
    }

    public void bindQuest(Quest quest) {
        String sponsorName = quest.getSponsorName();
        String sponsorLogoUrl = quest.getSponsorLogoUrl();

        // Both values are needed to show a sponsor; for example, a quest with a name but an empty
        // logo URL still gets the fallback.
        if (TextUtils.isEmpty(sponsorName) || TextUtils.isEmpty(sponsorLogoUrl)) {
            showFallbackSponsor();
        } else {
            DispatchHolder.getInstance().load(sponsorLogoUrl, mSponsorImageView);

            String sponsorText = getResources().getString(
                    R.string.quest_sponsored_by, sponsorName);
            // Put the sponsor name on its own line when the text does not fit in one line.
            if (mSponsorTextView.getPaint().measureText(sponsorText)
                    < mSponsorTextView.getWidth()) {
                mSponsorTextView.setText(sponsorText);
            } else {
                // This branch is also taken before the view has been laid out, because getWidth is
                // then 0 and no measured width can be smaller.
                mSponsorTextView.setText(
                        getResources().getString(R.string.quest_sponsored_by,
                                "\n" + sponsorName));
            }
        }
    }

    /**
     * Uses a fixed drawable and the company name string, so nothing here depends on the quest.
     */
    private void showFallbackSponsor() {
        mSponsorImageView.setImageDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.logo_500px));
        mSponsorTextView.setText(getResources().getString(
                R.string.photo_quest_by,
                getResources().getString(R.string.company_name)));
    }
}
