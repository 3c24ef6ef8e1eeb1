/*
 * A frame layout that inflates the quest header layout into itself and fills the cover image,
 * title, prize and deadline text from a Quest. Both constructors run init, which inflates before
 * ButterKnife binds, so the four view fields are set before bindQuest or setParallaxOffset can use
 * them. setParallaxOffset shifts the whole header and shifts the cover inside it by a smaller
 * opposite amount.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.utils.DateUtils;
import app.dispatch.DispatchHolder;
import com.ixnoto.core.models.Quest;
import com.ixnoto.viewer.R;

public class QuestHeaderView extends FrameLayout {

    @Bind(R.id.imageview_cover)
    ImageView mCoverImageView;
    @Bind(R.id.textview_title)
    TextView mTitleTextView;
    @Bind(R.id.textview_prize)
    TextView mPrizeTextView;
    @Bind(R.id.textview_deadline)
    TextView mDeadlineTextView;

    public QuestHeaderView(Context context) {
        super(context);
        init();
    }

    public QuestHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is what ButterKnife.bind(this) then searches.
        inflate(getContext(), R.layout.quest_header_view, this);
        ButterKnife.bind(this);
    }

    public void bindQuest(Quest quest) {
        // With no cover photo, no load is started and the image view is left as it was.
        if (quest.getCoverPhoto() != null) {
            DispatchHolder.getInstance().loadPhoto(quest.getCoverPhoto(), 23, mCoverImageView);
        }
        mTitleTextView.setText(quest.getTitle());
        mPrizeTextView.setText(quest.getPrizeName());

        Resources resources = getResources();
        // The remaining time is formatted with this view's resources, and a null result falls back
        // to the deadline-reached string below.
        String deadline = DateUtils.formatTimeUntil(quest.getEndsAt(), resources);
        mDeadlineTextView.setText(deadline == null ? resources.getString(R.string.quest_deadline_reached) : deadline);
    }

    public void setParallaxOffset(float offset) {
        // Worked example: an offset of 100 moves the header down 100 and the cover by -30 inside
        // it, so on screen the cover moves only 70.
        setTranslationY(offset);
        // The cover moves against the view at a slower rate for a parallax effect
        mCoverImageView.setTranslationY(-offset * 0.3F);
    }
}
