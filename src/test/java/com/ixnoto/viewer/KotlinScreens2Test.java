package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.licensing.LicensingDetailsFragment;
import com.ixnoto.viewer.search.SearchPagerAdapter;
import com.ixnoto.viewer.shared.users.PeopleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendStub;

/**
 * The Kotlin viewer screens of the galleries, licensing and search part, fed by the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinScreens2Test {

    @Rule
    public BackendStub backend = new BackendStub();

    /** The search pager, as a search screen hosts it in its view pager: a query sent to the people tab shows the matching users. */
    static class Pager extends SearchPagerAdapter {
        Pager(FragmentManager fm) {
            super(fm);
        }

        void search(String query, int position) {
            searchWithPagerItem(query, position);
        }
    }

    @Test
    public void theSearchPagersPeopleTabShowsTheUsersThatMatchTheQuery() throws Exception {
        StartRunner.signIn(backend, "2");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.ViewerTheme);
        controller.setup();
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(R.id.view_pager);
        activity.setContentView(viewPager);
        Pager pager = new Pager(activity.getSupportFragmentManager());
        viewPager.setAdapter(pager);
        assertEquals(activity.getString(R.string.people), pager.getPageTitle(2));
        viewPager.setCurrentItem(2, false);
        layOut(viewPager);
        shadowOf(Looper.getMainLooper()).idle();

        pager.search("WREN", 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 1000 && names.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            layOut(viewPager);
            names = shownNames(activity.getSupportFragmentManager());
        }
        assertEquals(List.of("Tomasz Wren"), names);
    }

    /**
     * The licensing details of a photo, in the app's fragment host: the location row shows the photo's location from the
     * stub backend, and a place picked in the place search (request 2001) takes its place.
     */
    @Test
    public void theLicensingDetailsShowThePhotosLocationAndThenThePickedPlace() throws Exception {
        StartRunner.signIn(backend, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, LicensingDetailsFragment.class)
                .putExtra(HeadlessFragmentStackActivity.ARGS, LicensingDetailsFragment.makeArgs(101));
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        TextView location = activity.findViewById(R.id.location_text_view);
        for (int i = 0; i < 1000 && location.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Porto, Portugal", location.getText().toString());

        activity.findViewById(R.id.location_layout).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), search.getComponent().getClassName());
        Intent picked = new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place("lisbon", "Lisbon", new LatLng(38.72, -9.14)));
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lisbon", location.getText().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The names in the people tab's user rows. */
    private static List<String> shownNames(FragmentManager fm) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof PeopleFragment && fragment.getView() != null) {
                names.addAll(shownNames((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)));
            }
        }
        return names;
    }

    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.people_user_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
