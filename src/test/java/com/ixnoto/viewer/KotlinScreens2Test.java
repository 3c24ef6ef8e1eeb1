/*
 * Drives several viewer screens under Robolectric against the BackendStub rule, into which each
 * test first signs a user with StartRunner before it builds or shows the screen. The screens load
 * asynchronously, so each test polls: it idles the main looper, sleeps 10 ms and checks a
 * condition again, up to 1000 times (about ten seconds of sleep), before it asserts on views or on
 * the stub's store. layOut gives a view a fixed 1080 by 1920 size so that pagers and lists create
 * and bind their children, and shownNames reads the people tab's rows through the fragment
 * manager.
 */
package com.ixnoto.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.ixnoto.core.models.Gallery;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.galleries.dialog.AddToGalleryDialog;
import com.ixnoto.viewer.galleries.dialog.CreateEditGalleryDialog;
import com.ixnoto.core.rest.QueryMap;
import com.ixnoto.viewer.licensing.LicensingDetailsFragment;
import com.ixnoto.viewer.licensing.tracking.LicensingModelReleaseRequiredFragment;
import android.widget.EditText;
import java.util.Map;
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

    /**
     * JUnit 4 needs a rule field to be public; since JUnit builds a new test instance for each
     * method, every test gets its own stub.
     */
    @Rule
    public BackendStub backend = new BackendStub();

    /** The search pager, as a search screen hosts it in its view pager: a query sent to the people tab shows the matching users. */
    static class Pager extends SearchPagerAdapter {
        Pager(FragmentManager fm) {
            super(fm);
        }

        /**
         * Passes the query and the tab position straight to searchWithPagerItem; the test uses
         * position 2, the tab whose title it checks as people.
         */
        void search(String query, int position) {
            searchWithPagerItem(query, position);
        }
    }

    @Test
    public void theSearchPagersPeopleTabShowsTheUsersThatMatchTheQuery() throws Exception {
        // Signs in as user "2" before any screen is built, so the search runs in that session.
        StartRunner.signIn(backend, "2");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        // setTheme has to come between get() and setup(), because setup runs onCreate and
        // AppCompat views need an AppCompat theme in place by then.
        activity.setTheme(R.style.ViewerTheme);
        controller.setup();
        // Fragments placed in the pager go into a container that is found by id, so the pager gets
        // an id before the adapter is set.
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(R.id.view_pager);
        activity.setContentView(viewPager);
        Pager pager = new Pager(activity.getSupportFragmentManager());
        viewPager.setAdapter(pager);
        // Checks that position 2 really is the people tab before the search targets that position.
        assertEquals(activity.getString(R.string.people), pager.getPageTitle(2));
        // Passing false switches pages at once, with no scroll animation for the looper to run.
        viewPager.setCurrentItem(2, false);
        // The measure and layout pass makes the pager create the page fragments; the idle that
        // follows runs the fragment transactions they post.
        layOut(viewPager);
        shadowOf(Looper.getMainLooper()).idle();

        // The answer comes back asynchronously. Each round idles the looper, sleeps 10 ms, lays
        // the pager out again so the list binds any new rows, and reads the names. The loop ends
        // on the first non-empty read.
        pager.search("WREN", 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 1000 && names.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            layOut(viewPager);
            names = shownNames(activity.getSupportFragmentManager());
        }
        // An exact list means that only one shown row matched the query, not just that the
        // expected name was among several.
        assertEquals(List.of("Tomasz Wren"), names);
    }

    /**
     * The licensing details of a photo, in the app's fragment host: the location row shows the photo's location from the
     * stub backend, and a place picked in the place search (request 2001) takes its place.
     */
    @Test
    public void theLicensingDetailsShowThePhotosLocationAndThenThePickedPlace() throws Exception {
        StartRunner.signIn(backend, "1");
        // The host activity builds the fragment named in the FRAGMENT extra with the ARGS bundle;
        // makeArgs(101) points the details at photo 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, LicensingDetailsFragment.class)
                .putExtra(HeadlessFragmentStackActivity.ARGS, LicensingDetailsFragment.makeArgs(101));
        HeadlessFragmentStackActivity activity = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup().get();
        TextView location = activity.findViewById(R.id.location_text_view);
        // An empty location text means the photo's data has not arrived, so the test polls until
        // the text is non-empty.
        for (int i = 0; i < 1000 && location.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Porto, Portugal", location.getText().toString());

        // Tapping the location row starts the place search for a result, and the shadow keeps that
        // intent so the test can check it and answer it.
        activity.findViewById(R.id.location_layout).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), search.getComponent().getClassName());
        // Builds the result the way the place search returns it, with the picked Place under
        // Autocomplete.EXTRA_PLACE.
        Intent picked = new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place("lisbon", "Lisbon", new LatLng(38.72, -9.14)));
        // receiveResult matches the intent started earlier and delivers the result with its
        // request code, as the place search would on a device.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, picked);
        // Runs whatever the result handler posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lisbon", location.getText().toString());
    }

    /**
     * The add-to-gallery dialog, shown over the main screen as the home feed shows it for a photo: a tap on one of the user's
     * galleries checks it and saves, and the backend's gallery holds the photo.
     */
    @Test
    public void theAddToGalleryDialogAddsThePhotoToThePickedGallery() throws Exception {
        StartRunner.signIn(backend, "1");
        // launch returns a plain Activity, and the cast gives access to the support fragment
        // manager that the dialog is shown in.
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) StartRunner.launch();
        AddToGalleryDialog dialog = AddToGalleryDialog.newInstance(103);
        List<String> chosen = new ArrayList<>();
        // The listener records the names of the chosen galleries, and the test later waits for
        // this list to fill.
        dialog.setListener(new AddToGalleryDialog.AddToGalleryDialogListener() {
            @Override public void onGalleriesChosen(AddToGalleryDialog d, List<Gallery> galleries) {
                for (Gallery gallery : galleries) chosen.add(gallery.getName());
            }
            @Override public void onCreateRequested(AddToGalleryDialog d) {}
            @Override public void onCancelled(AddToGalleryDialog d) {}
        });
        // show() commits the dialog fragment asynchronously, so its view exists only after the
        // looper has run.
        dialog.show(main.getSupportFragmentManager(), "galleries");

        View row = null;
        RecyclerView rows = null;
        // Each round lays the list out at the fixed size so that rows bind, then scans the
        // attached rows for the one titled "Grey mornings". The outer loop stops once such a row
        // is found.
        for (int i = 0; i < 1000 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            rows = dialog.getView().findViewById(R.id.add_to_gallery_rv);
            layOut(rows);
            for (int j = 0; j < rows.getChildCount(); j++) {
                TextView title = rows.getChildAt(j).findViewById(R.id.report_title_view);
                if (title != null && "Grey mornings".equals(title.getText().toString())) row = rows.getChildAt(j);
            }
        }
        // The loop body runs at least once, so rows is set here. The message compares the bound
        // rows with the adapter's item count, which tells a list that was not laid out apart from
        // a gallery that is missing.
        assertNotNull(rows.getChildCount() + " rows of " + rows.getAdapter().getItemCount(), row);
        row.performClick();
        // Waits for onGalleriesChosen, which fires only once the save has run.
        for (int i = 0; i < 1000 && chosen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Reads the photo ids under "photos" of gallery "201" in the stub's store.
        assertTrue(backend.store().ids(backend.store().galleries.get("201"), "photos").contains("103"));
        assertTrue(chosen.toString(), chosen.contains("Grey mornings"));
    }

    /** The new-gallery dialog's Done with a name creates the gallery and tells its listener. */
    @Test
    public void theNewGalleryDialogSavesTheGallery() throws Exception {
        StartRunner.signIn(backend, "1");
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) StartRunner.launch();
        // null is passed for the gallery: this is the new-gallery case.
        CreateEditGalleryDialog dialog = CreateEditGalleryDialog.newInstance(null);
        List<Object> saved = new ArrayList<>();
        dialog.setListener(new CreateEditGalleryDialog.CreateEditGalleryDialogListener() {
            @Override public void onDismissed(CreateEditGalleryDialog d) {}
            // Keeps only the "name" parameter of the save request.
            @Override public void onGallerySaved(QueryMap params, CreateEditGalleryDialog d) { saved.add(params.get("name")); }
            @Override public void onSaveFailed(QueryMap params) {}
        });
        dialog.show(main.getSupportFragmentManager(), "create");
        // Lets the dialog be created, so that getDialog() returns it for the lines that follow.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getDialog().findViewById(R.id.edittext_gallery_name)).setText("Blue hour");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1000 && saved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The string form checks that exactly one save was reported, with that name.
        assertEquals("[Blue hour]", saved.toString());
        assertTrue(backend.store().galleries.values().stream().anyMatch(g -> "Blue hour".equals(g.get("name"))));
    }

    /**
     * The model release step of a licensing photo, in the app's fragment host: its add button opens the release form,
     * whose invitation the backend creates for the photo; back in the step, the release is listed and the sheet that
     * asks the model's permission is shown.
     */
    @Test
    public void theModelReleaseStepAddsAReleaseThroughItsForm() throws Exception {
        StartRunner.signIn(backend, "1");
        // Kotlin companion functions are reached from Java through Companion. The step gets photo
        // 102 and an empty QueryMap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeadlessFragmentStackActivity.class)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT, LicensingModelReleaseRequiredFragment.class)
                .putExtra(HeadlessFragmentStackActivity.ARGS, LicensingModelReleaseRequiredFragment.Companion.makeArgs(102, new QueryMap()));
        // The controller is kept because the test later pauses and resumes the host around the
        // form's result.
        ActivityController<HeadlessFragmentStackActivity> controller = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, intent).setup();
        HeadlessFragmentStackActivity activity = controller.get();
        LicensingModelReleaseRequiredFragment step = null;
        // Picks the step fragment out of the host's fragments. If more than one matched, the last
        // would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LicensingModelReleaseRequiredFragment) step = (LicensingModelReleaseRequiredFragment) f;
        }
        assertNotNull(step);
        // The step's view model fills its photo LiveData once the backend answers, and a null
        // value means it is still loading.
        for (int i = 0; i < 1000 && step.getLicensingTrackingViewModel().getPhotoData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.model_release_required_add_release).getVisibility());

        activity.findViewById(R.id.model_release_required_add_release).performClick();
        // Robolectric records the started activity rather than launching it, so the test builds
        // the form itself from that intent.
        Intent formIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        HeadlessFragmentStackActivity form = Robolectric.buildActivity(HeadlessFragmentStackActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.create_model_release_title)).setText("Ana Reis");
        ((EditText) form.findViewById(R.id.create_model_release_city)).setText("Porto");
        form.findViewById(R.id.create_model_release_send).performClick();
        // The form finishes only after the backend has answered, so the test polls on isFinishing.
        for (int i = 0; i < 1000 && !form.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The store holds untyped maps, so photo 102's licensing map and its modelReleases list
        // are read through unchecked casts.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> stored = (List<Map<String, Object>>) ((Map<String, Object>) backend.store().photos.get("102").get("licensing")).get("modelReleases");
        // The stored file name is the title typed into the form followed by ".pdf".
        assertEquals("Ana Reis.pdf", stored.get(0).get("filename"));

        // Pausing first delivers the result the way a device does, before the host resumes.
        controller.pause();
        shadowOf(activity).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView releases = activity.findViewById(R.id.model_release_required_releases);
        // Without this pass the releases list would have no attached rows for getChildAt(0) to
        // return.
        layOut(releases);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.model_release_required_releases_layout).getVisibility());
        assertEquals("Ana Reis.pdf", ((TextView) releases.getChildAt(0).findViewById(R.id.licensing_release_name)).getText().toString());
        // The sheet that asks for the model's permission is a dialog fragment in the step's child
        // fragment manager, under this tag.
        assertNotNull(step.getChildFragmentManager().findFragmentByTag("LicensingGetPermissionDialogFragment"));
    }

    /**
     * Measures the view exactly at 1080 by 1920 and lays it out there, so that pagers and lists
     * create and bind their children now.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The names in the people tab's user rows. */
    private static List<String> shownNames(FragmentManager fm) {
        // Gathers rows from every PeopleFragment that has a view. Until the tab's fragment exists
        // this returns an empty list, which keeps the caller's poll going.
        List<String> names = new ArrayList<>();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof PeopleFragment && fragment.getView() != null) {
                names.addAll(shownNames((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)));
            }
        }
        return names;
    }

    /**
     * Reads only the children that are attached now, so rows that are not laid out are not
     * counted. Rows without a name view are skipped.
     */
    private static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.people_user_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
