/*
 * Sets QuestFragment's six view fields from its inflated layout when bound, and nulls them on
 * unbind.
 */
package com.ixnoto.viewer.shared.quests;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class QuestFragment$$ViewBinder<T extends QuestFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view passed to ButterKnife.bind; each id must be present and castable to
     * its field type, for example tablayout_container to ViewGroup, or binding fails with an error
     * naming that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.quest_header, "field 'mQuestHeaderView'");
        target.mQuestHeaderView = finder.castView(view, R.id.quest_header, "field 'mQuestHeaderView'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.button_submit_photo, "field 'mSubmitButton'");
        target.mSubmitButton = finder.castView(view, R.id.button_submit_photo, "field 'mSubmitButton'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.tablayout_container, "field 'mTabLayoutContainer'");
        target.mTabLayoutContainer = finder.castView(view, R.id.tablayout_container, "field 'mTabLayoutContainer'");
        view = finder.findRequiredView(source, R.id.top_toolbar, "field 'mTopToolbar'");
        target.mTopToolbar = finder.castView(view, R.id.top_toolbar, "field 'mTopToolbar'");
    }

    /**
     * After this every view field of the fragment is null, so code that runs once its view is
     * destroyed must not touch them.
     */
    @Override public void unbind(T target) {
        target.mQuestHeaderView = null;
        target.mViewPager = null;
        target.mSubmitButton = null;
        target.mTabLayout = null;
        target.mTabLayoutContainer = null;
        target.mTopToolbar = null;
    }
}
