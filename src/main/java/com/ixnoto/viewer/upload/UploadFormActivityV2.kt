/*
 * Runs the screen where a user fills in the details of one or more photos before uploading them,
 * or edits an existing photo, and hands the result back to the caller. onCreate takes the mode,
 * uris and quest settings from saved state or the launch intent, rejects unsupported or logged-out
 * new uploads, binds the views, and wires click listeners and LiveData observers to
 * PhotoUploadViewModel, which holds the form's state. Picker screens report back through
 * onActivityResult, which writes their values into the view model. Page changes in the photo pager
 * save one photo's inputs before the next photo's are loaded. New uploads go to UploadService
 * through startUploadService, updates drive a progress dialog, and finishWithResult returns the
 * photo id with a summary message. The launch fields must be set before the view model is first
 * read, because its factory captures them when it creates it.
 */
package com.ixnoto.viewer.upload

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.session.auth.AuthSession
import com.google.android.material.snackbar.Snackbar as BannerSnackbar
import app.update.BaseFragmentActivity
import views.ViewFinder as ViewBindingUtils
import callbacks.PhotoSelectionCallback
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixnoto.components.views.inputs.TextInputField
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Location
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.UnusedAiDataField
import com.ixnoto.core.models.User
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import app.core.AppExtensions
import app.core.FeatureGate
import app.core.AppGlobals as StatsCoreHelper
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.binding.FormLayoutBinding
import decorations.SpacingItemDecoration
import androidx.appcompat.app.AlertDialog as DialogHolder
import common.InsetsListener as InsetsPaddingListener
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.core.UserSessionStore as UserPreferences
import androidx.appcompat.app.AppCompatDialog as DialogHost
import shimmeritems.ShimmerItemBinding
import textstyle.TextStyling
import transformers.PageSpacingTransformer
import app.util.DensityUtils as UiUtils
import util.ActivityUtils
import app.logout.VerificationStatus as UpdateStatus
import androidx.core.view.ViewCompat as ViewCompatSupport
import androidx.activity.viewModels

/**
 * Runs in one of two modes chosen at launch: with isUpdating it edits one existing photo by
 * photoId, otherwise uriList holds the photos to upload; isMultiUpload and applySameDetails then
 * split upload mode into one shared form or one form per pager page.
 */
class UploadFormActivityV2 : BaseFragmentActivity() {

    /**
     * Assigned once in onCreate from views looked up by id; every method below that touches views
     * assumes onCreate has already run.
     */
    lateinit var binding: FormLayoutBinding
    /**
     * Its size drives the toolbar title, the shimmer text and the multi-upload checks; in upload
     * mode a launch with only a shared stream turns that stream into a one-item list.
     */
    @JvmField
    var uriList: ArrayList<Uri>? = null
    /**
     * Both the intent and the saved-state branch read it with a default of 0, so after onCreate it
     * is never null.
     */
    @JvmField
    var photoId: Int? = null
    @JvmField
    var isUpdating = false
    /**
     * When true with several photos, one form applies to all of them: the pager indicator is
     * hidden, page changes are ignored and a horizontal uri grid is shown instead.
     */
    @JvmField
    var applySameDetails = false
    /**
     * Passed to the view model factory and kept across recreation; makeIntent sets it for the
     * licensing edit path.
     */
    @JvmField
    var isLicensingEnabled = false
    @JvmField
    var bannerTipsShown = false

    @JvmField
    var questName: String? = null
    @JvmField
    var questLicensing: Boolean = false
    /**
     * Copied from the current user in onCreate before the view model is first read, since the
     * factory derives its last argument from it.
     */
    @JvmField
    var autoLicensingSetting: AutoLicensingSetting? = null

    /**
     * The factory lambda runs only when the view model is first created and reads the fields above
     * at that moment, so they must be assigned before the first getUploadViewModel call. The last
     * argument is true only for new uploads whose user setting enables auto licensing exclusively
     * or non-exclusively; a null setting gives false.
     */
    val viewModel: PhotoUploadViewModel by viewModels {
        UploadViewModelFactory(isUpdating, uriList, photoId, applySameDetails, isLicensingEnabled,
            !isUpdating && (autoLicensingSetting == AutoLicensingSetting.ENABLED_EXCLUSIVELY ||
                autoLicensingSetting == AutoLicensingSetting.ENABLED_NOT_EXCLUSIVELY))
    }
    /**
     * Created in onCreate; in upload mode its items mirror uriList, one item per uri.
     */
    lateinit var uploadPhotosPagerAdapter: UploadPagerAdapter

    /**
     * Built lazily by updateProgressDialog, reused for later states and cleared in onDestroy.
     */
    @JvmField
    var progressDialog: DialogHost? = null
    @JvmField
    var progressBar: ProgressBar? = null
    @JvmField
    var progressMessage: TextView? = null
    @JvmField
    var alertDialog: DialogHolder? = null
    /**
     * Starts as "100" and is the value the toolbarTitle property returns.
     */
    @JvmField
    var progressText = "100"
    /**
     * Only created for a shared-details multi upload; finishWithResult reads its selected uris to
     * decide whether licensing was requested and treats a null adapter as none.
     */
    @JvmField
    var keywordsAdapter: UriGridAdapter? = null
    /**
     * Dismissed and released in onDestroy.
     */
    @JvmField
    var uploadJob: BannerSnackbar? = null
    @JvmField
    var hasPendingUpdate = false

    companion object {
        /** feedv2d: the form that edits the uploaded photo [photoId], for licensing when [forLicensing]. */
        @JvmStatic
        fun makeIntent(context: android.content.Context, photoId: Int, forLicensing: Boolean): Intent =
            app.upload.UploadFormIntents.buildIntent(context, photoId).putExtra(KEY_IS_LICENSING_ENABLED, forLicensing)

        /**
         * These keys serve both as intent extras and as saved-state entries, so one key reads the
         * same value on first launch and after recreation.
         */
        @JvmField
        val KEY_QUEST_NAME = "UploadFormActivityV2.KEY_QUEST_NAME"
        @JvmField
        val KEY_QUEST_LICENSING = "UploadFormActivityV2.KEY_QUEST_LICENSING"
        @JvmField
        val KEY_IS_LICENSING_ENABLED = "UploadFormActivityV2.KEY_IS_LICENSING_ENABLED"
        /**
         * finishWithResult stores its summary message under this key; EXTRA_SNACKBAR_MESSAGE below
         * is the same string.
         */
        @JvmField
        val KEY_BANNER_TIPS = "UploadFormActivityV2.KEY_BANNER_TIPS"
        /** The result's photo id and licensing status, under the keys the quest screen reads (QuestDetailsFragment.ARG_*). */
        const val KEY_EXISTING_PHOTO_ID = "QuestDetailsFragment.ARG_EXISTING_PHOTO_ID"
        const val KEY_PHOTO_LICENSING_STATUS = "QuestDetailsFragment.ARG_PHOTO_LICENSING_STATUS"
        /** The result's summary message, as the main screen reads it. */
        @JvmField
        val EXTRA_SNACKBAR_MESSAGE = KEY_BANNER_TIPS
        /**
         * Put as false on both cancel results in onCreate.
         */
        @JvmField
        val KEY_CLEAR_FLAG = "UploadFormActivityV2.KEY_CLEAR_FLAG"
        @JvmField
        val KEY_IS_UPDATING = "UploadFormActivityV2.KEY_IS_UPDATING"
        @JvmField
        val KEY_URI_LIST = "UploadFormActivityV2.KEY_URI_LIST"
        @JvmField
        val KEY_PHOTO_ID = "UploadFormActivityV2.KEY_PHOTO_ID"
        @JvmField
        val KEY_UPLOAD_PHOTOS_APPLY_SAME_DETAILS = "UploadFormActivityV2.KEY_UPLOAD_PHOTOS_APPLY_SAME_DETAILS"

        /**
         * Returns the exclusive payout percentage of the single membership matching [tier],
         * or "60" when there is no unique match.
         */
        @JvmStatic
        fun getExclusivePayoutPercentage(memberships: List<MembershipInfo>, tier: MembershipTier): String? {
            // An empty list, no match or several matches for the tier all fall through to "60";
            // for example, two memberships that both have the requested tier return "60" rather
            // than either of their percentages.
            if (memberships.isNotEmpty()) {
                val matching = memberships.filter { it.tier == tier }
                if (matching.isNotEmpty() && matching.size == 1) {
                    // The single match's value is returned as it is and may be null;
                    // getPayoutPercentageForTier maps that null to "60".
                    return matching[0].exclusivePayoutPercentage
                }
            }
            return "60"
        }

        /**
         * Starts or stops the shimmer animation when [view] is a shimmer layout.
         */
        @JvmStatic
        fun setShimmerRunning(view: View, running: Boolean) {
            // Any other view type is ignored, so callers may pass a view without checking its
            // type.
            val layout = view as? ShimmerFrameLayout
            if (layout != null) {
                if (running) {
                    // The shimmer only starts when it is not running yet.
                    if (!layout.isShimmerStarted) {
                        layout.startShimmer()
                    }
                } else {
                    // Stopping only a started shimmer makes repeated calls with false harmless.
                    if (layout.isShimmerStarted) {
                        layout.stopShimmer()
                    }
                }
            }
        }
    }

    /**
     * The close animation runs for every finish, including the cancel paths in onCreate and the
     * one in finishWithResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.form_activity_close_animation)
    }

    /**
     * Returns the uploaded photo to the caller together with a summary message and closes the form.
     */
    fun finishWithResult(photo: Photo) {
        // The photo id is always returned; the rest of the result depends on whether the form was
        // opened for a quest with licensing.
        val intent = Intent()
        intent.putExtra(KEY_EXISTING_PHOTO_ID, photo.id)
        if (!questName.isNullOrBlank() && questLicensing) {
            // Quest licensing returns the raw licensing status instead of a message; it is null
            // when the photo has no licensing data.
            intent.putExtra(KEY_PHOTO_LICENSING_STATUS, photo.licensing?.status?.rawValue)
        } else {
            // Licensing counts only for multi uploads: with shared details, any uri selected in
            // the grid; with separate details, any per-photo info with licensing checked. A single
            // upload or an update always yields false here.
            val hasLicensingSubmissions = if (isMultiUpload()) {
                if (applySameDetails) {
                    keywordsAdapter?.selectedUris?.isNotEmpty() ?: false
                } else {
                    getUploadViewModel().uploadInfoByPath.values.any { it.licensingChecked }
                }
            } else {
                false
            }
            val uploadViewModel = getUploadViewModel()
            val context = uploadViewModel.context
            var message: String
            // In update mode the message ignores the batch and can only add the single-photo
            // licensing tip.
            if (uploadViewModel.isUpdateMode) {
                message = context.resources.getString(R.string.update_photo_result_message)
                if (hasLicensingSubmissions) {
                    message = "$message. ${context.resources.getString(R.string.licensing_submission_tip_single)}"
                }
            } else {
                // All counts come from the upload batch; a missing batch gives 0 for total,
                // completed and failed.
                val total = uploadViewModel.uploadBatch?.items?.size ?: 0
                val completed = uploadViewModel.uploadBatch?.items
                    ?.filter { it.status == UploadStatus.COMPLETED }?.size ?: 0
                val failed = uploadViewModel.uploadBatch?.items
                    ?.filter { it.status == UploadStatus.FAILED }?.size ?: 0
                val completedText = context.resources.getQuantityString(R.plurals.photos_count, completed, completed)
                val failedText = context.resources.getQuantityString(R.plurals.photos_count, failed, failed)
                // Three photos with two completed and one failed give the partial message, and
                // three of three completed give the success message; an empty batch has total
                // equal to completed at 0, so it also gets the success text with a zero count.
                message = if (total == completed) {
                    context.resources.getString(R.string.upload_success_message, completedText)
                } else if (total == failed) {
                    // The failure text chooses singular or plural wording by the failure count, on
                    // top of the plural form already built into failedText.
                    if (failed == 1) {
                        context.resources.getString(R.string.upload_failed_single_message, failedText)
                    } else {
                        context.resources.getString(R.string.upload_failed_multiple_message, failedText)
                    }
                } else {
                    context.resources.getString(R.string.upload_partial_success_message, completedText, failedText)
                }
                // The tip is skipped when every photo failed; with two completed and one failed,
                // completed > 1 selects the multiple-photo tip.
                if (hasLicensingSubmissions && failed != total) {
                    val tip = context.resources.getString(
                        if (completed > 1) R.string.licensing_submission_tip_multiple
                        else R.string.licensing_submission_tip_single
                    )
                    message = "$message. $tip"
                }
            }
            intent.putExtra(KEY_BANNER_TIPS, message)
        }
        // RESULT_OK is set before finish so the caller receives the extras.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root is later cast to RelativeLayout and passed to
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_upload_form_v2, null, false)

        // Every listed view must exist in the layout; the first missing one aborts with its id
        fun requireChild(id: Int): View =
            ViewBindingUtils.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Ids that are only checked and not kept must still exist, otherwise requireChild throws
        // before the binding is built.
        val advancedDetailsLayout = requireChild(R.id.advanced_details_layout) as RelativeLayout
        requireChild(R.id.advanced_details_label)
        val autoLicensingBanner = requireChild(R.id.auto_licensing_banner) as RelativeLayout
        requireChild(R.id.auto_licensing_banner_icon)
        val autoLicensingBannerText = requireChild(R.id.auto_licensing_banner_text) as TextView
        val bottomBarLayout = requireChild(R.id.bottom_bar_layout) as FrameLayout
        val uploadButton = requireChild(R.id.upload_button) as AppCompatButton
        val categoryLayout = requireChild(R.id.category_layout) as RelativeLayout
        val categoryText = requireChild(R.id.category_text) as TextView
        requireChild(R.id.category_shimmer)
        requireChild(R.id.category_title)
        val headerText = requireChild(R.id.header_text) as TextView
        // Each keyword shimmer and the title shimmer are wrapped with the same first argument, 15.
        val keywordShimmer1 = ShimmerItemBinding(15, requireChild(R.id.keyword_shimmer_1) as ShimmerFrameLayout)
        val keywordShimmer2 = ShimmerItemBinding(15, requireChild(R.id.keyword_shimmer_2) as ShimmerFrameLayout)
        val keywordShimmer3 = ShimmerItemBinding(15, requireChild(R.id.keyword_shimmer_3) as ShimmerFrameLayout)
        val keywordShimmer4 = ShimmerItemBinding(15, requireChild(R.id.keyword_shimmer_4) as ShimmerFrameLayout)
        val keywordShimmer5 = ShimmerItemBinding(15, requireChild(R.id.keyword_shimmer_5) as ShimmerFrameLayout)
        val keywordsLayout = requireChild(R.id.keywords_layout) as RelativeLayout
        val keywordsShimmerLayout = requireChild(R.id.keywords_shimmer_layout) as LinearLayout
        requireChild(R.id.keywords_title)
        val licensingInfoButton = requireChild(R.id.licensing_info_button) as ImageView
        val licensingLayout = requireChild(R.id.licensing_layout) as RelativeLayout
        val licensingDescription = requireChild(R.id.licensing_description) as TextView
        requireChild(R.id.licensing_options_layout)
        val locationLayout = requireChild(R.id.location_layout) as RelativeLayout
        requireChild(R.id.location_label)
        requireChild(R.id.location_title)
        requireChild(R.id.machine_learning_banner_icon)
        val machineLearningBannerMessage = requireChild(R.id.machine_learning_banner_message) as TextView
        val machineLearningLayout = requireChild(R.id.machine_learning_layout) as FrameLayout
        val detailsTitle = requireChild(R.id.details_title) as TextView
        val nsfwSwitch = requireChild(R.id.nsfw_switch) as SwitchCompat
        val nsfwSwitchLayout = requireChild(R.id.nsfw_switch_layout) as RelativeLayout
        requireChild(R.id.nsfw_title)
        val photoDescriptionLabel = requireChild(R.id.photo_description_label) as TextView
        val photoDescription = requireChild(R.id.photo_description) as TextInputField
        val photoKeywordsLayout = requireChild(R.id.photo_keywords_layout) as LinearLayout
        val photoKeywords = requireChild(R.id.photo_keywords) as TextView
        val photoKeywordsTitle = requireChild(R.id.photo_keywords_title) as TextView
        val photoLocation = requireChild(R.id.photo_location) as TextView
        val photoTitle = requireChild(R.id.photo_title) as TextInputField
        val photosViewPager = requireChild(R.id.photos_view_pager) as ViewPager
        val questLicensingBanner = requireChild(R.id.quest_licensing_banner) as LinearLayout
        requireChild(R.id.quest_licensing_banner_icon)
        val questLicensingBannerText = requireChild(R.id.quest_licensing_banner_text) as TextView
        val recyclerView = requireChild(R.id.recycler_view) as RecyclerView
        // The inflated view itself is the root, so the layout's top element must be a
        // RelativeLayout or this cast throws.
        val root = view as RelativeLayout
        val scrollView = requireChild(R.id.scroll_view) as ScrollView
        val tagsButton = requireChild(R.id.tags_button) as AppCompatButton
        val titleShimmer = ShimmerItemBinding(15, requireChild(R.id.title_shimmer) as ShimmerFrameLayout)
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val coordinatorLayout = requireChild(R.id.upload_form_coordinator) as CoordinatorLayout
        val viewpagerIndicator = requireChild(R.id.viewpager_indicator) as BubblePageIndicator

        // The constructor takes the views by position, so this order must match
        // FormLayoutBinding's parameters.
        binding = FormLayoutBinding(
            root, advancedDetailsLayout, autoLicensingBanner,
            autoLicensingBannerText, bottomBarLayout, uploadButton, categoryLayout, categoryText,
            headerText, keywordShimmer1, keywordShimmer2, keywordShimmer3, keywordShimmer4, keywordShimmer5,
            keywordsLayout, keywordsShimmerLayout, licensingInfoButton, licensingLayout, licensingDescription,
            locationLayout, machineLearningBannerMessage, machineLearningLayout, detailsTitle,
            nsfwSwitch, nsfwSwitchLayout, photoDescriptionLabel, photoDescription,
            photoKeywordsLayout, photoKeywords, photoKeywordsTitle, photoLocation,
            photoTitle, photosViewPager, questLicensingBanner, questLicensingBannerText, recyclerView,
            scrollView, tagsButton, titleShimmer, toolbar, coordinatorLayout,
            viewpagerIndicator
        )

        setContentView(binding.root)

        ViewCompatSupport.setOnApplyWindowInsetsListener(binding.root, InsetsPaddingListener(21))

        // On recreation the saved state wins over the intent, and it restores the uri list the
        // view model held when the state was saved rather than the list from the launch.
        if (savedInstanceState != null) {
            isUpdating = savedInstanceState.getBoolean(KEY_IS_UPDATING, false)
            uriList = savedInstanceState.getParcelableArrayList(KEY_URI_LIST)
            // A missing photo id reads as 0 in both branches.
            photoId = savedInstanceState.getInt(KEY_PHOTO_ID)
            applySameDetails = savedInstanceState.getBoolean(KEY_UPLOAD_PHOTOS_APPLY_SAME_DETAILS, false)
            questName = savedInstanceState.getString(KEY_QUEST_NAME)
            questLicensing = savedInstanceState.getBoolean(KEY_QUEST_LICENSING, false)
            isLicensingEnabled = savedInstanceState.getBoolean(KEY_IS_LICENSING_ENABLED, false)
        } else {
            isUpdating = intent.getBooleanExtra(KEY_IS_UPDATING, false)
            uriList = intent.getParcelableArrayListExtra(KEY_URI_LIST)
            photoId = intent.getIntExtra(KEY_PHOTO_ID, 0)
            applySameDetails = intent.getBooleanExtra(KEY_UPLOAD_PHOTOS_APPLY_SAME_DETAILS, false)
            questName = intent.getStringExtra(KEY_QUEST_NAME)
            questLicensing = intent.getBooleanExtra(KEY_QUEST_LICENSING, false)
            isLicensingEnabled = intent.getBooleanExtra(KEY_IS_LICENSING_ENABLED, false)

            // Without a uri list, fall back to a single shared stream
            if (!isUpdating && uriList.isNullOrEmpty()) {
                // A new upload launched with only Intent.EXTRA_STREAM gets that single uri as its
                // list; if the stream is absent too, the list stays null or empty and the support
                // check below rejects the launch.
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                    uriList = arrayListOf(it)
                }
            }
        }

        // Read before any view model access, because the factory above uses it.
        autoLicensingSetting = User.getCurrentUser()?.autoLicensingSetting

        // Update mode only retitles the toolbar and the button; the stream, login and uri grid
        // setup below applies to new uploads only.
        if (isUpdating) {
            binding.toolbar.title = getString(R.string.photos_filter_done)
            binding.toolbar.setNavigationIcon(R.drawable.navigation_close_dark)
            binding.uploadButton.text = getString(R.string.update_photo_update_button)
        } else {
            // Picked photos are accepted; a shared stream only when it is a JPEG
            val streamUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            // Without a stream, support depends only on having picked uris. With a stream, the
            // MIME check decides: a uri ending in .jpg maps to image/jpeg from its extension,
            // while a content uri with no extension falls back to the content resolver's type.
            var isSupported = !uriList.isNullOrEmpty()
            if (streamUri != null) {
                // On the stream path this is the first view model access, so every field the
                // factory reads is already set.
                val contentResolver = getUploadViewModel().context.contentResolver
                val extension = MimeTypeMap.getFileExtensionFromUrl(streamUri.toString())
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    ?: contentResolver.getType(streamUri)
                isSupported = !mimeType.isNullOrEmpty() &&
                    (mimeType == "image/jpeg" || mimeType == "image/jpg") &&
                    intent.hasExtra(Intent.EXTRA_STREAM)
            }
            // A rejected launch logs the intent, shows a toast and returns RESULT_CANCELED with
            // the clear flag set to false.
            if (!isSupported) {
                StatsCoreHelper.logError(Throwable("Intent not supported - $intent"))
                StatsCoreHelper.showToast(R.string.key_material, Toast.LENGTH_LONG)

                val output = Intent().apply {
                    putExtra(KEY_CLEAR_FLAG, false)
                }
                setResult(Activity.RESULT_CANCELED, output)
                finish()
            }
            // A session counts as logged in only when both the access token and the refresh token
            // are non-empty; a missing token record fails the check.
            val accessToken = (AuthSession.getInstance().tokenStore as TokenStore).retrieve()
            if (accessToken?.let { at ->
                    !at.accessToken.isNullOrEmpty() && !at.refreshToken.isNullOrEmpty()
                } != true) {
                StatsCoreHelper.logError(Throwable("User not logged in before uploading"))
                StatsCoreHelper.showToast(R.string.key_reading, Toast.LENGTH_LONG)
                // The login screen opens on top, while this form cancels with the clear flag set
                // to false.
                val intent = Intent(this, LoginSignupActivity::class.java).apply {
                    putExtra(LoginSignupActivity.KEY_START_MODE, 0)
                }
                startActivity(intent)
                val output = Intent().apply {
                    putExtra(KEY_CLEAR_FLAG, false)
                }
                setResult(Activity.RESULT_CANCELED, output)
                finish()
            }

            // Titled from uriList's size before the pager exists; onPhotoPageSelected later
            // replaces the title for each page.
            binding.toolbar.title = getToolbarTitle()

            updateDetailsTexts()

            // Only a shared-details multi upload gets the horizontal uri grid; keywordsAdapter
            // stays null otherwise.
            if (isMultiUpload() && applySameDetails) {
                uriList?.let { uriList ->
                    this.keywordsAdapter = UriGridAdapter(this, uriList)
                    with(binding.recyclerView) {
                        this.adapter = this@UploadFormActivityV2.keywordsAdapter
                        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        // The dimension, truncated to an int, is multiplied by the system display
                        // density; for example, 8 at density 3 gives a spacing of 24.
                        val spacing = resources.getDimension(R.dimen.form_activity_banner_tips_item_spacing)
                        addItemDecoration(
                            SpacingItemDecoration((spacing.toInt() * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    }
                }
            }
            // The upload button starts disabled for new uploads; in update mode it keeps the state
            // from the layout.
            binding.uploadButton.isEnabled = false
        }

        ActivityUtils.setElevation(this, binding.toolbar, 4f)

        // The toolbar is flat while the scroll container is at the top and is raised to 4 dp once
        // it scrolls.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val toolbarThickness = if (binding.scrollContainer.scrollY == 0) 0F else 4F
            ViewCompatSupport.setElevation(binding.toolbar, UiUtils.dpToPx(toolbarThickness).toFloat())
        }

        // Each UploadFormClickListener gets this activity and a different number, so each view
        // below has its own listener instance.
        binding.toolbar.setNavigationOnClickListener(UploadFormClickListener(this, 3))

        // The machine learning banner needs the AUTO_UPLOADER_TAGGING feature, which defaults to
        // off, and is also hidden for updates and shared-details uploads.
        if (!(FeatureGate.isFeatureEnabled(AuthorizedFeature.AUTO_UPLOADER_TAGGING, false))) {
            binding.machineLearningLayout.visibility = View.GONE
        } else {
            binding.machineLearningLayout.visibility =
                if (isUpdating || applySameDetails) View.GONE else View.VISIBLE
            binding.machineLearningBannerMessage.text = getString(R.string.upload_auto_keywords_learn_more)
            AppExtensions.setTextWithLink(binding.machineLearningBannerMessage, R.string.key_content_position)
        }

        // The adapter receives both mode flags and 144 dp converted to pixels.
        uploadPhotosPagerAdapter = UploadPagerAdapter(
            isUpdating,
            applySameDetails,
            AppExtensions.dpToPx(144),
            PhotoSelectionCallback(4, this)
        )

        // Per-photo details follow the page: the shown photo's fields are saved before the next
        // photo's are bound.
        val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = onPhotoPageSelected(position)
        }
        // The side padding centres one page and lets its neighbours show: on a 1080 px screen
        // where 160 dp is 480 px, each side gets 300 px, which leaves a page 480 px wide.
        val measuredWidth = ((UiUtils.getScreenWidth(this) - AppExtensions.dpToPx(160)) / 2)
        binding.photosViewPager.adapter = uploadPhotosPagerAdapter
        // Keeps up to three pages on each side of the current one alive, and clipToPadding false
        // lets those pages draw inside the padding.
        binding.photosViewPager.offscreenPageLimit = 3
        binding.photosViewPager.clipToPadding = false
        binding.photosViewPager.pageMargin = AppExtensions.dpToPx(8)
        binding.photosViewPager.setPadding(measuredWidth, 0, measuredWidth, 0)
        binding.photosViewPager.addOnPageChangeListener(pageListener)

        val spacing = AppExtensions.dpToPx(8)
        binding.photosViewPager.setPageTransformer(false, PageSpacingTransformer(spacing))

        // New uploads fill the pager from uriList; update mode leaves the adapter's items
        // untouched here.
        if (!isUpdating) {
            uriList?.let { uris ->
                with(uploadPhotosPagerAdapter) {
                    items.clear()
                    // Each uri becomes an item with null and 0 as its first two values;
                    // notifyDataSetChanged is needed because the list is changed in place and
                    // ViewPager does not notice that by itself.
                    items.addAll(uris.map { PhotoUploadItem(null, 0, it) })
                    notifyDataSetChanged()
                }
            }
            uploadPhotosPagerAdapter.uploadUriFileMap = getUploadViewModel().pathToImageUri
        }

        binding.viewpagerIndicator.setViewPager(binding.photosViewPager)
        // The indicator shows only for separate-details multi uploads, the one case where paging
        // changes which photo's details are being edited.
        binding.viewpagerIndicator.visibility =
            if (isMultiUpload() && !applySameDetails) View.VISIBLE else View.GONE

        binding.keywordsLayout.setOnClickListener(UploadFormClickListener(this, 4))

        binding.locationLayout.setOnClickListener(UploadFormClickListener(this, 5))

        binding.categoryLayout.setOnClickListener(UploadFormClickListener(this, 6))

        // The switch writes straight into nsfwLiveData, and the observer registered on it below
        // runs UploadFormStateCallback for each change.
        binding.nsfwSwitch.setOnCheckedChangeListener { _, isChecked -> getUploadViewModel().nsfwLiveData.setValue(isChecked) }

        binding.tagsButton.setOnClickListener(UploadFormClickListener(this, 7))

        binding.licensingInfoButton.setOnClickListener(UploadFormClickListener(this, 8))

        binding.advancedDetailsLayout.setOnClickListener(UploadFormClickListener(this, 0))

        ActivityUtils.setElevation(this, binding.bottomBarLayout, 8f)

        binding.uploadButton.setOnClickListener(UploadFormClickListener(this, 1))

        // The quest banner needs both a non-blank quest name and quest licensing; the name is set
        // in bold inside the formatted text.
        if (!questName.isNullOrBlank() && questLicensing) {
            binding.questLicensingBanner.visibility = View.VISIBLE
            val questLicensingText = getString(R.string.upload_quest_licensing_text, questName)
            binding.questLicensingBannerText.text = TextStyling.boldSubstring(
                questLicensingText,
                questName ?: ""
            )
        }

        // The observers are tied to this activity's lifecycle, so LiveData delivers only while it
        // is started, drops them on destroy and redelivers the view model's current values after
        // recreation.
        getUploadViewModel().titleLiveData.observe(this, UploadFormObserver(this, 0))
        getUploadViewModel().descriptionLiveData.observe(this, UploadFormObserver(this, 6))
        getUploadViewModel().keywordsLiveData.observe(this, UploadFormObserver(this, 7))
        getUploadViewModel().locationLiveData.observe(this, UploadFormObserver(this, 8))
        getUploadViewModel().categoryLiveData.observe(this, UploadFormObserver(this, 9))
        // Two streams use UploadFormStateCallback called from a lambda instead of an
        // UploadFormObserver.
        getUploadViewModel().formValidEvent.observe(this) { UploadFormStateCallback(this, 1).invoke(it) }
        getUploadViewModel().licensingLiveData.observe(this, UploadFormObserver(this, 10))
        getUploadViewModel().uploadStartLiveData.observe(this, UploadFormObserver(this, 11))
        getUploadViewModel().uploadTrackerLiveData.observe(this, UploadFormObserver(this, 12))
        getUploadViewModel().photoLiveData.observe(this, UploadFormObserver(this, 13))
        getUploadViewModel().updateResultLiveData.observe(this, UploadFormObserver(this, 1))
        getUploadViewModel().uploadResultLiveData.observe(this, UploadFormObserver(this, 2))
        getUploadViewModel().emailStatusLiveData.observe(this, UploadFormObserver(this, 3))
        getUploadViewModel().aiDataResult.observe(this, UploadFormObserver(this, 4))
        getUploadViewModel().membershipsLiveData.observe(this, UploadFormObserver(this, 5))
        getUploadViewModel().nsfwLiveData.observe(this) { UploadFormStateCallback(this, 0).invoke(it) }
        if (!isUpdating) {
            // The banner text depends on the user's setting: either enabled variant selects the v1
            // text, DISABLED selects v2, and null or any other value hides the banner.
            val autoLicensingText = when (autoLicensingSetting) {
                AutoLicensingSetting.ENABLED_EXCLUSIVELY, AutoLicensingSetting.ENABLED_NOT_EXCLUSIVELY -> R.string.auto_licensing_interstitial_banner_text_v1
                AutoLicensingSetting.DISABLED -> R.string.auto_licensing_interstitial_banner_text_v2
                else -> -1 // Hide banner for any other or missing setting
            }

            // Set text and text color
            if (autoLicensingText != -1) {
                binding.autoLicensingBannerText.text = getString(autoLicensingText)
                binding.autoLicensingBannerText.setTextColor(
                    ContextColorHelper.getColor(
                        this,
                        R.color.tips_banner_text
                    )
                )
                // The view model is told that the banner was shown only when a text was chosen.
                getUploadViewModel().autoLicensingBannerShown.setValue(true)
            }

            // Set visibility
            binding.autoLicensingBanner.visibility = if (autoLicensingText != -1) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs and the snackbar are dismissed before their references are dropped, so no window
        // stays attached to a destroyed activity.
        progressDialog?.dismiss()
        progressDialog = null
        alertDialog?.dismiss()
        alertDialog = null
        uploadJob?.dismiss()
        uploadJob = null
        // The email verification flag is reset on every destroy, including destroys caused by
        // configuration changes.
        val editor = UserPreferences.getInstance().currentUserSharedPrefs.edit()
        editor.putBoolean("isVerifyingEmailFromUpload", false)
        editor.apply()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        newIntent?.let { intent ->
            when {
                // Only intents that carry an email verification status are handled; that extra
                // must be a VerificationStatus or the cast throws.
                intent.hasExtra("email_verification_status") -> {
                    val status = intent.getSerializableExtra("email_verification_status") as UpdateStatus
                    var style = 1
                    // SUCCESS and ALREADY_VERIFIED use style 2, each with its own text; any other
                    // status keeps style 1 and shows the error text.
                    val message = when (status) {
                        UpdateStatus.SUCCESS -> {
                            style = 2
                            R.string.add_an_email_success_snackbar_text
                        }
                        UpdateStatus.ALREADY_VERIFIED -> {
                            style = 2
                            R.string.add_an_email_password_needed_snackbar_text
                        }
                        else -> R.string.add_an_email_error_snackbar_text
                    }
                    if (message != -1) {
                        Snackbars.make(binding.root, SnackbarMessage(message, style), -1).show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back never closes the form directly: it asks for confirmation, only the positive
        // button's FailedUploadDialogListener acts, and cancel just dismisses the dialog.
        AlertDialogBuilder(this, 0).apply {
            setTitle(R.string.upload_backpressed_alert_title)
            setMessage(R.string.upload_backpressed_alert_body)
            setPositiveButton(
                R.string.upload_backpressed_alert_positive,
                FailedUploadDialogListener(this@UploadFormActivityV2, 0)
            )
            setNegativeButton(R.string.common_cancel, null)
            alertDialog = create()
        }
        alertDialog?.show()

        val defaultColor = ContextColorHelper.getColor(this, R.color.px_black)
        // The buttons are styled only after show(), because AlertDialog creates them when it is
        // shown; -1 and -3 are the positive and neutral button ids.
        alertDialog?.getButton(-1)?.apply {
            setTextColor(defaultColor)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        alertDialog?.getButton(-3)?.apply {
            setTextColor(ContextColorHelper.getColor(this@UploadFormActivityV2, R.color.pxsys_inactive))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The saved uri list and photo id come from the view model rather than from this
        // activity's fields, and a null photo id is stored as 0.
        outState.putBoolean(KEY_IS_UPDATING, isUpdating)
        outState.putParcelableArrayList(KEY_URI_LIST, this.getUploadViewModel().imageUris)
        outState.putInt(
            KEY_PHOTO_ID,
            this.getUploadViewModel().photoId ?: 0
        )
        outState.putBoolean(KEY_UPLOAD_PHOTOS_APPLY_SAME_DETAILS, applySameDetails)
        outState.putString(KEY_QUEST_NAME, questName)
        outState.putBoolean(KEY_QUEST_LICENSING, questLicensing)
        outState.putBoolean(KEY_IS_LICENSING_ENABLED, isLicensingEnabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (Activity.RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                1024 -> { // keywords returned from the keyword editor
                    with(this.getUploadViewModel()) {
                        // A result without a keyword list clears the keywords to an empty list.
                        val newKeywords = data.getStringArrayListExtra(AddKeywordsFragment.KEY_KEYWORDS) ?: arrayListOf()
                        keywordsLiveData.setValue(newKeywords)
                        // Form validity is recomputed, and the KEYWORDS field is marked as edited.
                        updateFormState()
                        markAiDataFieldEdited(UnusedAiDataField.KEYWORDS)
                    }
                }
                1025 -> { // location picked
                    // A result with no location leaves the current location unchanged.
                    val location = LocationSelectFragment.getLocationFromIntent(data)
                    location?.let {
                        this.getUploadViewModel().locationLiveData.setValue(
                            Location(
                                latitude = it.latitude,
                                longitude = it.longitude,
                                locationText = it.placeText,
                                placeId = it.placeId
                            )
                        )
                    }
                }
                1026 -> { // category picked
                    val category = ChooseCategoryFragment.getCategoryId(data)
                    // The NSFW switch shows only for the listed category ids; any other id,
                    // including a negative one, hides it.
                    binding.nsfwSwitchLayout.visibility =
                        if (category >= -1 && arrayOf(0, 1, 4, 5, 7, 14, 31).contains(category)) View.VISIBLE
                        else View.GONE

                    with(this.getUploadViewModel()) {
                        this.categoryLiveData.setValue(category)
                        updateFormState()
                        markAiDataFieldEdited(UnusedAiDataField.CATEGORY)
                    }
                }
                1027 -> { // advanced details edited
                    with(this.getUploadViewModel()) {
                        // Missing extras default to watermark off and EXIF on.
                        this.watermarkLiveData.setValue(data.getBooleanExtra(AdvancedDetailsFragment.KEY_OPTIONAL_TOGGLE, false))
                        this.hasExifLiveData.setValue(data.getBooleanExtra(AdvancedDetailsFragment.KEY_DEFAULT_TOGGLE, true))
                        this.exifDataLiveData.setValue(ActivityUtils.getAdvancedDetails(data))
                    }
                }
            }
        }
    }

    /**
     * Two picked uris give true, one gives false, and update mode always gives false.
     */
    fun isMultiUpload(): Boolean = !isUpdating && (uriList?.size ?: 0) > 1

    /**
     * Returns the uploadViewModel
     */
    fun getUploadViewModel(): PhotoUploadViewModel = viewModel

    /**
     * Pushes the title and description inputs into the view model
     */
    fun saveFormInputs() {
        // Runs before a page change, so the visible photo's text is in the view model when its
        // info is stored.
        this.getUploadViewModel().titleLiveData.setValue(binding.photoTitle.getContent())
        this.getUploadViewModel().descriptionLiveData.setValue(binding.photoDescription.getContent())
    }

    /**
     * Return the toolbar's title
     */
    fun getToolbarTitle(): String = if (uriList?.size == 1) {
        // One uri gives the single title; otherwise shared details show the count, and separate
        // details show position 1 of the count, which onPhotoPageSelected updates later. A null
        // list counts as 0.
        getString(R.string.upload_one_item_title)
    } else {
        if (applySameDetails) {
            getString(R.string.upload_items_apply_same_details_title, uriList?.size ?: 0)
        } else {
            getString(R.string.upload_items_title, 1, uriList?.size ?: 0)
        }
    }

    /**
     * Multi uploads put the photo count, as text, into the message; single uploads and update mode
     * use the single-photo text.
     */
    fun getShimmerText(): String =
        if (isMultiUpload()) resources.getString(R.string.upload_shimmer_text, uriList?.size.toString())
        else resources.getString(R.string.upload_shimmer_text_single_photo)

    fun updateDetailsTexts() {
        // A single photo or separate details use the per-photo texts; only a shared-details multi
        // upload uses the group texts.
        if (uriList?.size == 1 || !applySameDetails) {
            binding.detailsTitle.text = getString(R.string.upload_photo_details_title)
            binding.licensingDescription.text = getString(R.string.upload_button_upload_single)
        } else {
            binding.detailsTitle.text = getString(R.string.upload_items_apply_same_details_sub_title)
            binding.licensingDescription.text = getString(R.string.upload_button_upload_multiple)
        }
    }

    /**
     * Shows the update progress dialog for the given state
     */
    fun updateProgressDialog(state: UpdateState) {
        // The dialog is built once, cannot be cancelled and is reused; on start its bar is set to
        // 100 and the update message is shown.
        var isFailed = false
        if (UpdateState.UPDATE_STARTED == state) {
            if (progressDialog == null) {
                progressDialog = DialogHost(this, R.style.ProgressDialog)
                progressDialog?.setContentView(R.layout.progress_dialog)
                progressDialog?.setCancelable(false)
                progressBar = progressDialog?.findViewById(R.id.progress_dialog_progress)
                progressMessage = progressDialog?.findViewById(R.id.progress_dialog_progress_message)
            }
            progressBar?.progress = 100
            progressMessage?.text = getString(R.string.update_photo_progress_dialog_message)
            if (progressDialog?.isShowing == false) {
                progressDialog?.show()
            }
        } else {
            // Completion dismisses the dialog and returns before the drawable swap; failure keeps
            // the dialog open with the error text; any other state only resets the drawable.
            if (UpdateState.UPDATE_COMPLETED == state) {
                progressMessage?.text = getString(R.string.update_photo_success_snackbar_text)
                progressDialog?.dismiss()
                return
            }
            if (UpdateState.UPDATE_FAILED == state) {
                progressMessage?.text = getString(R.string.update_photo_error_snackbar_text)
                isFailed = true
            }
        }

        // Start and other states use the normal bar drawable, while failure uses the end drawable.
        val fillImage = if (isFailed) {
            R.drawable.form_activity_progress_bar_end
        } else {
            R.drawable.form_activity_progress_bar
        }
        progressBar?.progressDrawable = ContextDrawables.getDrawable(this, fillImage)
    }

    /**
     * Shows or hides the loading shimmer over the title and keyword inputs.
     *
     * @param showLoadingShimmer Set to true to indicate that loading shimmer should be shown,
     *                           and false otherwise.
     */
    fun setLoadingShimmerVisible(showLoadingShimmer: Boolean) = with(binding) {
        // While loading, the title input and the keywords row are disabled and their shimmers are
        // shown and started; when loading ends, the shimmers are hidden and stopped.
        photoTitle.isEnabled = !showLoadingShimmer
        (titleShimmer.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        keywordsLayout.isEnabled = !showLoadingShimmer
        // After loading, the keywords text reappears only if it is not blank.
        photoKeywords.visibility =
            if (photoKeywords.text.isNotBlank() && !showLoadingShimmer) View.VISIBLE else View.GONE
        keywordsShimmerLayout.visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        (keywordShimmer1.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        (keywordShimmer2.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        (keywordShimmer3.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        (keywordShimmer4.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        (keywordShimmer5.root as ShimmerFrameLayout).visibility = if (showLoadingShimmer) View.VISIBLE else View.GONE
        setShimmerRunning(titleShimmer.root as ShimmerFrameLayout, showLoadingShimmer)
        setShimmerRunning(keywordShimmer1.root as ShimmerFrameLayout, showLoadingShimmer)
        setShimmerRunning(keywordShimmer2.root as ShimmerFrameLayout, showLoadingShimmer)
        setShimmerRunning(keywordShimmer3.root as ShimmerFrameLayout, showLoadingShimmer)
        setShimmerRunning(keywordShimmer4.root as ShimmerFrameLayout, showLoadingShimmer)
        setShimmerRunning(keywordShimmer5.root as ShimmerFrameLayout, showLoadingShimmer)
    }

    fun startUploadService(uploadUris: List<Uri>, uploadInfos: List<Parcelable>?) {
        // Nothing starts when uploadInfos is null; an empty list still starts the service.
        uploadInfos?.let { uploadInfo ->
            val i = Intent(this, UploadService::class.java)
            // Intent extras need ArrayList, so both lists are copied into new ones.
            i.putParcelableArrayListExtra(UploadService.KEY_URI_LIST, ArrayList(uploadUris))
            i.putParcelableArrayListExtra(UploadService.KEY_UPLOAD_DATA_LIST, ArrayList(uploadInfo))
            // Marked as a new upload and not a retry; retryUploads reaches this same path with its
            // results as the data list.
            i.putExtra(UploadService.KEY_IS_NEW_UPLOAD, true)
            i.putExtra(UploadService.KEY_IS_RETRY, false)
            CrashReporter.getInstance().log(
                "Starting upload service"
            )
            startService(i)
        }
    }

    fun applyAutoDownscale() {
        // Every uri in the path map whose path has upload info gets its lowResPhoto flag set from
        // its pixel count.
        getUploadViewModel().pathToImageUri.keys.forEach { key ->
            val uri = getUploadViewModel().pathToImageUri[key]?.first
            val photoUploadInfoKey = uri?.path

            // check if the viewModel has been the given path before updating
            if (photoUploadInfoKey != null &&
                getUploadViewModel().uploadInfoByPath.containsKey(photoUploadInfoKey)
            ) {
                // 1920×1080 is 2,073,600 pixels, below 3,000,000, so it is flagged; 4000×3000 is
                // 12,000,000 and is not; missing EXIF counts as 0 pixels and is flagged.
                getUploadViewModel().uploadInfoByPath[uri.path]?.let { info ->
                    val isAutoDownscaleApplied =
                        (info.exifData?.width ?: 0) * (info.exifData?.height ?: 0) < 3_000_000
                    // Writes the flagged copy back under the key it was read from.
                    getUploadViewModel().uploadInfoByPath[photoUploadInfoKey] = info.copy(lowResPhoto = isAutoDownscaleApplied)
                }
            }
        }
    }

    /**
     * Replaces the second value of each path map entry with true when the photo has fewer than
     * 3,000,000 pixels or is already flagged lowResPhoto; for example, a 12,000,000 pixel photo
     * flagged lowResPhoto still gets true.
     */
    fun updateHighResFlags() {
        getUploadViewModel().pathToImageUri.keys.forEach { key ->
            val uri = getUploadViewModel().pathToImageUri[key]?.first
            // Entries whose uri path has no upload info keep their pair unchanged.
            if (getUploadViewModel().uploadInfoByPath.containsKey(uri?.path)) {
                getUploadViewModel().uploadInfoByPath[uri?.path]?.let { photoUploadInfo ->
                    val shouldEnableHighResOption =
                        (photoUploadInfo.exifData?.width ?: 0) * (photoUploadInfo.exifData?.height ?: 0) < 3_000_000
                    getUploadViewModel().pathToImageUri[key] = Pair(
                        uri!!,
                        shouldEnableHighResOption || photoUploadInfo.lowResPhoto
                    )
                }
            }
        }
    }

    // The names the form's observers and listeners use for the steps above.

    /** The upload button was tapped (set even when there is no connection). */
    @JvmField
    var isUploading = false

    /**
     * Read-only views of the launch fields.
     */
    val isEditMode: Boolean get() = isUpdating

    val uploadPhotoId: Int? get() = photoId

    /** The exclusive payout percentage shown by the licensing tip. */
    @get:JvmName("getPayoutText") // getToolbarTitle() above is the toolbar's title
    val toolbarTitle: String get() = progressText

    fun onUpdateStateChanged(state: UpdateState) = updateProgressDialog(state)

    fun returnPhotoResult(photo: Photo) = finishWithResult(photo)

    fun setLoadingState(loading: Boolean) = setLoadingShimmerVisible(loading)

    fun getDefaultTitle(): String = getShimmerText()

    /**
     * The null fallback applies only when a unique match has a null percentage.
     */
    fun getPayoutPercentageForTier(memberships: List<MembershipInfo>, tier: MembershipTier): String =
        getExclusivePayoutPercentage(memberships, tier) ?: "60"

    fun updateUploadFileMap() = updateHighResFlags()

    fun markSmallImages() = applyAutoDownscale()

    fun hasMultipleUploads(): Boolean = isMultiUpload()

    fun syncContentFields() = saveFormInputs()

    /** Shared details apply to every photo, so only separate details follow the page. */
    fun onPhotoPageSelected(position: Int) {
        // A position past the end of uriList is ignored.
        if (applySameDetails) return
        val uri = uriList?.getOrNull(position) ?: return
        val viewModel = getUploadViewModel()
        // The current inputs are pushed and updateUploadInfo runs while currentImageUri still
        // names the previous photo; only after that does it move, and applyCurrentUploadInfo runs
        // for the new one.
        saveFormInputs()
        viewModel.updateUploadInfo()
        viewModel.currentImageUri = uri
        viewModel.applyCurrentUploadInfo()
        // Positions start at 0, so the third page of five shows 3 of 5.
        binding.toolbar.title = getString(R.string.upload_items_title, position + 1, uriList?.size ?: 0)
    }

    /**
     * The upload results are passed in as the upload data list.
     */
    fun retryUploads(uris: List<Uri>, results: List<PhotoUploadResult>) = startUploadService(uris, results)

    /** Re-reads the texts that depend on how many photos are left. */
    fun updateCaptions() = updateDetailsTexts()
}
