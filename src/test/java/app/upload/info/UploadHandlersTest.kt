/*
 * Drives the upload flow's additional info and licensing details steps, and the offline viewing
 * screen, under Robolectric against the stub backend rule. Each upload test builds
 * UploadFlowActivity through flowAt, which adds one PhotoUploadInfo2 to the flow's view model
 * between create and start, so the upload is in place before the step starts and shows. The test
 * then calls the handler and listener objects directly with that step, and asserts on the photo's
 * fields and the step's views. settle runs the main looper between actions, because results and
 * measurements arrive through posted work. The offline test builds its screen from the intent that
 * NavigationHelper starts.
 */
package app.upload.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.feed.images.NavigationHelper
import app.upload2.LicensingClickListener
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.RequiredField
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/**
 * The upload steps' and the offline viewing screen's handlers of another version, driven on the built steps as those steps hand
 * them their events: the additional info step's EXIF switch, privacy link and next-step state,
 * the licensing details step's check of the required fields, and the offline viewing screen's
 * storage texts.
 */
@RunWith(RobolectricTestRunner::class)
class UploadHandlersTest {

    /**
     * A JUnit rule, so the stub backend wraps each test and is in place before any activity below
     * is built or makes a request.
     */
    @get:Rule
    val backend = BackendStub()

    @Test
    fun additionalInfoHandlersHideExifPickPrivacyAndHoldTheNextStep() {
        val photo = PhotoUploadInfo2(Uri.parse("file:///sdcard/blue.jpg"))
        val flow = flowAt(AdditionalInfoFragment::class.java, photo)
        val step = flow.supportFragmentManager.findFragmentById(R.id.fragment_container) as AdditionalInfoFragment
        // The camera field belongs to the EXIF group, so its visibility shows whether the switch
        // has hidden that group.
        val camera = flow.findViewById<View>(R.id.additional_info_exif_camera)
        assertEquals(View.VISIBLE, camera.visibility)

        // EXIF off: the fields' group hides and the photo is uploaded without EXIF
        AdditionalInfoCheckListener(step, 1).onCheckedChanged(flow.findViewById<CompoundButton>(R.id.additional_info_exif_switch), false)
        // The listener is called directly instead of toggling the switch. It must both hide the
        // group and clear the photo's flag.
        assertEquals(View.GONE, camera.visibility)
        assertFalse(photo.exifIncluded)

        // the privacy text opens the privacy screen with the shown privacy; its pick comes back
        flow.findViewById<View>(R.id.additional_info_privacy).performClick()
        // This takes the intent that the click started for a result. The same intent is handed to
        // receiveResult later, which uses it to match the pending request.
        val opened = shadowOf(flow).nextStartedActivityForResult.intent
        // The screen is named by a fragment class under FRAGMENT_TYPE, not by an activity of its
        // own, so the check reads that extra.
        assertEquals(SelectPhotoPrivacyFragment::class.java, opened.getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE))
        // The fragment's argument bundle is copied into a fresh Intent because getPrivacyName
        // reads from an Intent. A new photo is expected to be sent as Public.
        assertEquals("Public", SelectPhotoPrivacyFragment.getPrivacyName(Intent().putExtras(opened.getBundleExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS)!!)))
        // makeArgs builds the result, so it has the same extras layout that the step reads back.
        val picked = Intent().putExtras(SelectPhotoPrivacyFragment.makeArgs("Unlisted"))
        shadowOf(flow).receiveResult(opened, Activity.RESULT_OK, picked)
        // The result is applied through posted work, so the looper runs before the text is read.
        settle()
        assertEquals("Unlisted", flow.findViewById<TextView>(R.id.additional_info_privacy).text.toString())

        // while the upload goes on the next step waits; a failure lets it be tried again
        val next = flow.findViewById<View>(R.id.additional_info_done)
        // A loading state disables the done button. An error state given afterwards enables it
        // again, so the button follows only the latest state.
        AdditionalInfoResultHandler(step, 9).invoke(StateResult.loading<Any>(null))
        assertFalse(next.isEnabled)
        AdditionalInfoResultHandler(step, 9).invoke(StateResult.error<Any>(null))
        assertTrue(next.isEnabled)
    }

    @Test
    fun licensingDetailsCheckFlagsWhatAPhotoLacks() {
        val photo = PhotoUploadInfo2(Uri.parse("file:///sdcard/red.jpg"))
        val flow = flowAt(LicensingUploadDetailsFragment::class.java, photo)
        val step = flow.supportFragmentManager.findFragmentById(R.id.fragment_container) as LicensingUploadDetailsFragment

        // The click passes a null view. The check runs on the step the listener was built with.
        LicensingClickListener(step, 4).onClick(null)
        settle()
        // A fresh photo has none of the four required fields, so each must be flagged true. The
        // field's name is the assertion message, so a failure names the missing flag.
        for (field in listOf(RequiredField.TITLE, RequiredField.KEYWORDS, RequiredField.CATEGORY, RequiredField.LOCATION)) {
            assertEquals(field.name, true, photo.requiredFieldsState[field])
        }
        // the snackbar tells that a photo misses fields, and the step stays
        val snackbar = step.backHandler
        // isShownOrQueued also counts a snackbar still waiting its turn, so the test does not
        // depend on the show animation finishing.
        assertNotNull(snackbar)
        assertTrue(snackbar!!.isShownOrQueued)
        // The same fragment is still in the container, so the failed check did not move the flow
        // on.
        assertEquals(step, flow.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }

    @Test
    fun offlineViewingShowsTheStorageItsPhotosTake() {
        val app = RuntimeEnvironment.getApplication()
        NavigationHelper.openOfflineViewing(app)
        // The shadow recorded the intent that openOfflineViewing started from the application.
        // Building the screen from it passes the same extras that a real start would.
        val screen = Robolectric.buildActivity(FragmentStackActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val used = screen.findViewById<TextView>(R.id.offline_used)
        // the app's files are measured off the main thread
        for (i in 0 until 50) {
            // Polls for at most fifty settle rounds, each sleeping 300 ms, which is about 15 s of
            // real time, until the used text is filled in.
            if (used.text.isNotEmpty()) break
            settle()
        }
        // The text itself is the assertion message, so a mismatch shows what was written. Sizes
        // must be whole megabytes.
        assertTrue(used.text.toString(), Regex("\\d+ MB used").matches(used.text))
        assertTrue(Regex("\\d+ MB available").matches(screen.findViewById<TextView>(R.id.offline_available).text))
        assertTrue(screen.findViewById<TextView>(R.id.offline_summary).text.startsWith("Offline photos take "))
    }

    /** The upload flow showing [stepClass], with [photo] as its one upload. */
    private fun flowAt(stepClass: Class<*>, photo: PhotoUploadInfo2): UploadFlowActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UploadFlowActivity::class.java)
            .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, stepClass)
        // Only create runs here, so the view model exists but no step has started when the photo
        // is added.
        val controller = Robolectric.buildActivity(UploadFlowActivity::class.java, intent).create()
        // the picker step hands the chosen photos to the flow's view model before the next step shows
        controller.get().viewModel.uploadInfos.add(photo)
        // The rest of the lifecycle then runs with the upload already present.
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller.get()
    }

    private fun settle() {
        // Each round idles the main looper, then sleeps 100 ms so background work can post its
        // results. Three rounds plus a final idle pick up results that chain one post after
        // another.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
