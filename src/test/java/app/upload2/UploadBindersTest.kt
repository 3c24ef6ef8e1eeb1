/*
 * Checks that the licensing details step writes user input back onto the photo being uploaded: a
 * location picked in the location search, and keywords typed and added. detailsStep builds the
 * upload flow on that step and adds one PhotoUploadInfo2 to the view model between create and
 * start. settle drains the main looper so results delivered by posted work can be seen.
 */
package app.upload2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.AwsLocation
import com.ixnoto.viewer.upload.LocationSelectFragment
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.RequiredField
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/**
 * The licensing details step's older binder (UploadDetailsBinder), on the built step as the step
 * hands it the picked location and the edited keywords.
 */
@RunWith(RobolectricTestRunner::class)
class UploadBindersTest {

    @get:Rule
    val backend = BackendStub()

    @Test
    fun pickedLocationIsKeptOnThePhotoAndShown() {
        val photo = PhotoUploadInfo2(Uri.parse("file:///sdcard/green.jpg"))
        val flow = detailsStep(photo)
        val shown = flow.findViewById<TextView>(R.id.licensing_details_location_text)
        // With no location set, the address line starts hidden.
        assertEquals(View.GONE, shown.visibility)

        // the location row opens the location search; its pick comes back to the step
        flow.findViewById<View>(R.id.licensing_details_location_row).performClick()
        // This intent is kept so receiveResult can match the request it was started for.
        val opened = shadowOf(flow).nextStartedActivityForResult.intent
        val picked = Intent().putExtra(LocationSelectFragment.EXTRA_LOCATION, AwsLocation("p1", 45.5, -73.6, "Montreal, QC"))
        // The result carries a whole AwsLocation under EXTRA_LOCATION, which the step reads back.
        shadowOf(flow).receiveResult(opened, Activity.RESULT_OK, picked)
        settle()

        assertEquals("Montreal, QC", photo.location?.address)
        // A zero delta demands the exact double that was sent.
        assertEquals(45.5, photo.location!!.latitude, 0.0)
        // After the pick, the address line shows and holds the picked address.
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("Montreal, QC", shown.text.toString())
    }

    @Test
    fun typedKeywordsAreKeptOnThePhoto() {
        val photo = PhotoUploadInfo2(Uri.parse("file:///sdcard/blue.jpg"))
        // The keywords flag starts set, as a failed required-field check would leave it, so the
        // test can see the add clear it.
        photo.requiredFieldsState[RequiredField.KEYWORDS] = true
        val flow = detailsStep(photo)

        // One text with a comma must yield two keywords. Values are trimmed before comparing, so
        // the test holds whether or not the space after the comma is kept.
        flow.findViewById<EditText>(R.id.add_keywords_edit_text).setText("harbour, dusk")
        flow.findViewById<View>(R.id.keyboard_add_button).performClick()
        settle()

        assertEquals(listOf("harbour", "dusk"), photo.keywords?.userApplied?.map { it.value.trim() })
        // Adding keywords clears the missing flag, so the required-field check no longer flags
        // this photo.
        assertEquals(false, photo.requiredFieldsState[RequiredField.KEYWORDS])
    }

    /** The upload flow on the licensing details step, with [photo] as its one upload. */
    private fun detailsStep(photo: PhotoUploadInfo2): UploadFlowActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadFlowActivity::class.java)
            .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, LicensingUploadDetailsFragment::class.java)
        // Create only, so the photo joins the view model before the step starts.
        val controller = Robolectric.buildActivity(UploadFlowActivity::class.java, intent).create()
        // the picker step hands the chosen photos to the flow's view model before the next step shows
        controller.get().viewModel.uploadInfos.add(photo)
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller.get()
    }

    private fun settle() {
        // Three rounds of idle then 100 ms sleep, plus a final idle, let background results post
        // and be handled.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
