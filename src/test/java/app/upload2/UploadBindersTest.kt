package app.upload2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.AwsLocation
import com.ixnoto.viewer.upload.LocationSelectFragment
import com.ixnoto.viewer.upload.PhotoUploadInfo2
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
 * hands it its location.
 */
@RunWith(RobolectricTestRunner::class)
class UploadBindersTest {

    @get:Rule
    val backend = BackendStub()

    @Test
    fun pickedLocationIsKeptOnThePhotoAndShown() {
        val photo = PhotoUploadInfo2(Uri.parse("file:///sdcard/green.jpg"))
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadFlowActivity::class.java)
            .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, LicensingUploadDetailsFragment::class.java)
        val controller = Robolectric.buildActivity(UploadFlowActivity::class.java, intent).create()
        // the picker step hands the chosen photos to the flow's view model before the next step shows
        controller.get().viewModel.uploadInfos.add(photo)
        controller.start().postCreate(null).resume().visible()
        settle()
        val flow = controller.get()
        val shown = flow.findViewById<TextView>(R.id.licensing_details_location_text)
        assertEquals(View.GONE, shown.visibility)

        // the location row opens the location search; its pick comes back to the step
        flow.findViewById<View>(R.id.licensing_details_location_row).performClick()
        val opened = shadowOf(flow).nextStartedActivityForResult.intent
        val picked = Intent().putExtra(LocationSelectFragment.EXTRA_LOCATION, AwsLocation("p1", 45.5, -73.6, "Montreal, QC"))
        shadowOf(flow).receiveResult(opened, Activity.RESULT_OK, picked)
        settle()

        assertEquals("Montreal, QC", photo.location?.address)
        assertEquals(45.5, photo.location!!.latitude, 0.0)
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals("Montreal, QC", shown.text.toString())
    }

    private fun settle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
