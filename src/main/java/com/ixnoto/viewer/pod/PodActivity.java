/*
 * Hosts a tabbed ViewPager backed by PodPagerAdapter, with a floating action button that is shown
 * only on the first page. onAddReleaseClick opens CreateReleaseFragment in a
 * HeadlessFragmentStackActivity under request code 93. When that activity returns RESULT_OK, the
 * Parcels-wrapped Release in its result is unwrapped and added to the adapter.
 */
package com.ixnoto.viewer.pod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.models.Release;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.pod.releases.CreateReleaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.parceler.Parcels;

public class PodActivity extends AppCompatActivity {

    private PodPagerAdapter adapter;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.fab)
    FloatingActionButton mFab;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 93 matches the startForResult call in onAddReleaseClick. The result data is read
        // only on RESULT_OK, so a cancelled form adds nothing.
        if (resultCode == RESULT_OK && requestCode == 93) {
            Release release = Parcels.unwrap(data.getParcelableExtra(CreateReleaseFragment.EXTRA_RELEASE));
            adapter.addRelease(release);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pod);

        // Must follow setContentView, because the bindings look up ids in the inflated layout.
        ButterKnife.bind(this);

        adapter = new PodPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        // onPageSelected fires on page changes, not at startup, so the FAB's first visibility
        // comes from the layout. After that, only position 0 shows it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mFab.show();
                } else {
                    mFab.hide();
                }
            }
        });

        mFab.setOnClickListener(new PodFabClickListener(this));
    }

    public void onAddReleaseClick(View fab) {
        HeadlessFragmentStackActivity.startForResult(this, CreateReleaseFragment.class, null, 93);
    }
}
