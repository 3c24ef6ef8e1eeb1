/*
 * Drives the model release form and a release file row in Robolectric against the stub backend.
 * The location test clicks a form field, follows the activity-for-result that the field starts,
 * builds the picker from that very intent, clicks the row with the wanted location code, and
 * delivers the picker's result back to the form by hand. The row test binds a LicensingReleaseFile
 * to a ReleaseFileItemView, clicks the row's icon through ReleaseFieldClickListener, and records
 * every view and file pair that the row's second callback receives.
 */
package app.licensing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.LocationNode
import com.ixnoto.ui.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment
import com.ixnoto.viewer.licensing.tracking.CreateModelReleaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/**
 * The release handlers of another version: the model release form's picked country and
 * state/province (ReleaseFormCallback, as the form hands it ChooseLocationFragment's result), and
 * the release file row's status icon click (ReleaseFieldClickListener on the built row).
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseHandlersTest {

    @get:Rule
    val backend = BackendStub()

    @Test
    fun releaseFormTakesTheCountryAndProvincePickedFromTheLists() {
        // the form, as the model release step opens it for Night train (102)
        val form = Robolectric.buildActivity(HeadlessFragmentStackActivity::class.java,
            Intent().putExtra(HeadlessFragmentStackActivity.FRAGMENT, CreateModelReleaseFragment::class.java)
                .putExtra(HeadlessFragmentStackActivity.ARGS, CreateModelReleaseFragment.makeArgs(102))).setup().get()
        val country = form.findViewById<EditText>(R.id.create_model_release_country)
        val province = form.findViewById<EditText>(R.id.create_model_release_province)

        pick(form, country, "ca", "Country")
        assertEquals("Canada", country.text.toString())
        // The province field is not focusable, so it can't be typed into; its text only changes
        // through its picker, as the next pick shows.
        assertFalse(province.isFocusable)

        pick(form, province, "qc", "State or province")
        assertEquals("Quebec", province.text.toString())
    }

    @Test
    fun fieldClickHandlerHandsTheRowsFileToItsStatusIconCallback() {
        val host = Robolectric.buildActivity(HeadlessFragmentStackActivity::class.java,
            Intent().putExtra(HeadlessFragmentStackActivity.FRAGMENT, CreateModelReleaseFragment::class.java)
                .putExtra(HeadlessFragmentStackActivity.ARGS, CreateModelReleaseFragment.makeArgs(102))).setup().get()
        val clicks = ArrayList<Pair<View, LicensingReleaseFile>>()
        // The first callback does nothing. The second records each view and file it is handed, so
        // the assertions can check both what was passed and how many times.
        val row = ReleaseFileItemView(host, {}, { view, file -> clicks.add(view to file) })
        val file = LicensingReleaseFile(filename = "ana.pdf", state = LicensingReleaseFile.State.UPLOAD_FAILED)
        // Binding a file in UPLOAD_FAILED state is what shows the icon checked next.
        row.bind(file)
        val icon = row.binding.licensingFileDownloadButton
        assertEquals(View.VISIBLE, icon.visibility)

        // a failed upload's icon hides and the row's retry gets the icon and the file
        ReleaseFieldClickListener(row, 1).onClick(icon)
        assertEquals(View.GONE, icon.visibility)
        assertEquals(listOf<Pair<View, LicensingReleaseFile>>(icon to file), clicks)

        // a done file's click goes the same way
        file.state = LicensingReleaseFile.State.ACTIVATED
        row.bind(file)
        // The index 0 listener, clicked on the activated file, still reaches the same callback, so
        // clicks grows to 2 while the icon stays visible.
        ReleaseFieldClickListener(row, 0).onClick(icon)
        assertEquals(2, clicks.size)
        assertEquals(View.VISIBLE, icon.visibility)
    }

    /** Clicks [field] of the form, sees the list it opens under [title], picks the row of [code], and hands the pick back to the form. */
    private fun pick(form: Activity, field: View, code: String, title: String) {
        // The click must start an activity for result. If nothing was started, the result is null
        // and reading .intent throws.
        field.performClick()
        val opened = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(ChooseLocationFragment::class.java, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT))
        // The picker is built from the exact intent the form sent, so it receives the same
        // fragment class and arguments.
        val picker = Robolectric.buildActivity(HeadlessFragmentStackActivity::class.java, opened).setup().get()
        // Idling the main looper runs the work the picker posted during setup before its title and
        // list are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(title, picker.title.toString())
        val list = picker.findViewById<RecyclerView>(R.id.choose_location_list)
        val adapter = list.adapter as app.ui.MostLikedAdapter
        // Finds the first adapter position whose item is a LocationNode with the wanted code.
        // Items of other types are skipped, and first() throws if no row matches.
        val position = (0 until adapter.itemCount).first { (adapter.getItem(it) as? LocationNode)?.code == code }
        list.scrollToPosition(position)
        // The list is measured and laid out at a fixed 1080 by 1920 after the scroll, so that a
        // view holder exists for the chosen position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The !! fails the test if the chosen row has no laid-out view holder.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A finishing picker shows that the row click set a result and closed the picker.
        assertTrue(picker.isFinishing)
        // The test hands the picker's result intent to the form itself with RESULT_OK. It then
        // idles the looper, so the form applies the result before the caller asserts.
        shadowOf(form).receiveResult(opened, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
