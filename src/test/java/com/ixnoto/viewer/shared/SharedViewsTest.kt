/*
 * Kotlin Robolectric tests of the older shared views, run under the bare TestApp. Each test builds
 * a view from the application context, or inflates the card's layout, then calls its bind method
 * and reads the child views. Expected strings come from the app's own resources, such as formatted
 * strings and plurals, so the checks follow their text. Several tests bind the same view twice to
 * check that a second bind switches visibility back.
 */
package com.ixnoto.viewer.shared

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.sdk.models.Gallery
import com.ixnoto.viewer.R
import com.ixnoto.viewer.shared.galleries.GalleryCardView
import com.ixnoto.viewer.shared.galleries.GalleryHeaderView
import com.ixnoto.viewer.shared.quests.ActiveQuestsItemView
import com.ixnoto.viewer.shared.quests.QuestSponsorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The older shared views as their callers bind them: each inflates its layout and ButterKnife binds
 * its children through the view's `_ViewBinding`, then its bind method fills them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SharedViewsTest.TestApp::class)
class SharedViewsTest {

    /** A bare application that only sets the app context. */
    class TestApp : app.core.BaseApplication()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun questWithoutAFullSponsorShowsTheAppsOwnLogoAndLine() {
        val view = QuestSponsorView(context)

        /**
         * The sponsor name is empty even though a logo URL is given. The line is expected to
         * credit app_name through photo_quest_by, and the logo view must still hold a drawable.
         */
        view.bindQuest(Quest(id = 1, sponsorName = "", sponsorLogoUrl = "https://media.example/logo.png"))

        assertEquals(
            context.getString(R.string.photo_quest_by, context.getString(R.string.app_name)),
            view.findViewById<TextView>(R.id.textview_sponsor).text.toString()
        )
        assertNotNull(view.findViewById<ImageView>(R.id.imageview_sponsor_logo).drawable)
    }

    @Test
    fun galleryHeaderHidesAnEmptyDescriptionAndAMissingOwner() {
        val header = GalleryHeaderView(context)

        header.bindGallery(Gallery(id = 7, name = "Night trains", description = ""))
        // Binding a null user must hide the attribution and avatar rather than fail.
        header.bindUser(null)

        assertEquals("Night trains", header.findViewById<TextView>(R.id.gallery_title).text.toString())
        assertEquals(View.GONE, header.findViewById<View>(R.id.gallery_subtitle).visibility)
        assertEquals(View.GONE, header.findViewById<View>(R.id.gallery_attribution).visibility)
        assertEquals(View.GONE, header.findViewById<View>(R.id.avatar_view).visibility)

        // The same header is rebound with a description, so bind must make the subtitle visible
        // again after hiding it.
        header.bindGallery(Gallery(id = 7, name = "Night trains", description = "Rails after dark"))
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.gallery_subtitle).visibility)
        assertEquals("Rails after dark", header.findViewById<TextView>(R.id.gallery_subtitle).text.toString())
    }

    @Test
    fun privateGalleryCardWithoutAttributionShowsItsLockAndPhotoCount() {
        // The layout's root is a GalleryCardView, so it is inflated inside a ViewerTheme wrapper
        // and cast to the card class.
        val card = LayoutInflater.from(ContextThemeWrapper(context, R.style.ViewerTheme))
            .inflate(R.layout.gallery_card_view, null) as GalleryCardView
        val owner = User(id = 9, displayName = "Ana")

        // getQuantityString receives 5 both as the quantity that picks the plural form and as the
        // number formatted into it.
        card.bindGallery(Gallery(id = 3, name = "Trips", itemsCount = 5, privacy = true, user = owner), true)

        assertEquals("Trips", card.findViewById<TextView>(R.id.textview_title).text.toString())
        assertEquals(
            context.resources.getQuantityString(R.plurals.photos_count, 5, 5),
            card.findViewById<TextView>(R.id.textview_extra).text.toString()
        )
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.imageview_lock).visibility)

        // A public gallery leaves the lock INVISIBLE, not GONE, so the lock keeps its space in the
        // layout.
        card.bindGallery(Gallery(id = 4, name = "Open", itemsCount = 1, privacy = false, user = owner), true)
        assertEquals(View.INVISIBLE, card.findViewById<View>(R.id.imageview_lock).visibility)
    }

    @Test
    fun activeQuestsItemShowsTheCountInItsPluralForm() {
        val item = ActiveQuestsItemView(context)

        // With 3 quests, the expected text is the quests_available plural chosen for 3, with 3
        // filled in.
        item.setQuestsAvailableText(3)

        assertEquals(
            context.resources.getQuantityString(R.plurals.quests_available, 3, 3),
            item.findViewById<TextView>(R.id.textview).text.toString()
        )
    }
}
