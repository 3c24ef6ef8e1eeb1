/*
 * Serves two pages, the overview at position 0 and the lessons at every other position, both built
 * from the current ClassItem, and keeps a reference to each live page so later changes reach it.
 * instantiateItem captures the pages, while setClassItem and setLessonsListener push updates to
 * whichever pages exist and store the value for pages made later.
 */
package com.ixnoto.viewer.classes;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.viewer.R;

import app.core.AppGlobals;

/**
 * The class screen's two tabs: the class's overview and its lessons. A new state of the class (joined, left) is
 * handed on to both pages.
 */
public class ClassPagerAdapter extends FragmentStatePagerAdapter {

    private ClassItem classItem;
    private ClassLessonsFragment.ClassLessonsListener lessonsListener;
    private ClassOverviewFragment overviewFragment;
    private ClassLessonsFragment lessonsFragment;

    public ClassPagerAdapter(FragmentManager fragmentManager, ClassItem classItem) {
        // With this behavior only the page on screen is resumed; the other page stays at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.classItem = classItem;
    }

    public void setLessonsListener(ClassLessonsFragment.ClassLessonsListener listener) {
        this.lessonsListener = listener;
        if (lessonsFragment != null) {
            lessonsFragment.setClassLessonsListener(listener);
        }
    }

    public void setClassItem(ClassItem classItem) {
        this.classItem = classItem;
        if (overviewFragment != null) {
            overviewFragment.bindClass(classItem);
        }
        if (lessonsFragment != null) {
            lessonsFragment.showClassItem(classItem);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Reads the classItem field at creation time, so a page built after setClassItem starts
        // from the new item.
        return position == 0 ? ClassOverviewFragment.newInstance(classItem) : ClassLessonsFragment.newInstance(classItem);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a page restored from saved state without calling getItem,
        // so the references and the listener are taken here, where both new and restored pages
        // pass.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof ClassOverviewFragment) {
            overviewFragment = (ClassOverviewFragment) fragment;
        } else if (fragment instanceof ClassLessonsFragment) {
            lessonsFragment = (ClassLessonsFragment) fragment;
            lessonsFragment.setClassLessonsListener(lessonsListener);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppGlobals.getContext().getString(position == 0 ? R.string.class_overview_tab : R.string.class_lessons_tab);
    }
}
