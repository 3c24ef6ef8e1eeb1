/*
 * A frame layout that inflates the quest item layout into itself and binds its header and sponsor
 * child views. bindQuest then passes the same Quest to both.
 */
package com.ixnoto.viewer.shared.quests;

import android.content.Context;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.core.models.Quest;
import com.ixnoto.viewer.R;

public class QuestItemView extends FrameLayout {

    @Bind(R.id.quest_header_view) QuestHeaderView mQuestHeaderView;
    @Bind(R.id.quest_sponsor_view) QuestSponsorView mQuestSponsorView;

    public QuestItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.quest_item_view, this);
        // Binding has to follow inflation so that both ids exist among the children.
        ButterKnife.bind(this);
    }

    public void bindQuest(Quest quest) {
        mQuestHeaderView.bindQuest(quest);
        mQuestSponsorView.bindQuest(quest);
    }
}
