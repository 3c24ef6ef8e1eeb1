package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.core.BaseApplication
import app.diskcache.Identifiable
import autocomplete.Convertable
import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.TabEnum
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import app.feed.images.DateFormats
import com.google.gson.annotations.SerializedName as JsonField
import naming.KeyNameMapper
import session.getUserSessionStore
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.parcelableCreator

/**
 * A Data Model class that represents a user
 */
data class User(

        internal val id: Int = INVALID_USER_ID,

        val username: String = "",

        val displayName: String = "",

        val firstname: String? = null,

        val lastname: String? = null,

        val fullname: String? = null,

        @get:JvmName("getEmail")
        val email: String? = null,

        @JsonField("shadow_email")
        val shadowEmail: String? = null,

        val registrationDate: String? = null,

        val city: String? = null,

        val state: String? = null,

        val country: String? = null,

        val about: String? = null,

        val contacts: Map<String, String>? = null,

        val coverUrl: String? = null,

        val thumbnailBackgroundUrl: String? = "",

        val upgradeStatus: Int = 0,

        val upgradeType: Int = 0,

        val upgradeStatusExpiry: String? = null,

        val affection: Int = 0,

        val followersCount: Int = 0,

        val following: Boolean = false,

        val blocking: Boolean = false,

        @JsonField(alternate = ["avatar"], value = "userpic_url")
        val avatarUrl: String? = null,

        @JsonField("userpic_https_url")
        val avatarHttpsUrl: String? = null,

        @JsonField("usertype")
        val userType: Int = 0,

        @JsonField("friends_count")
        val followingCount: Int? = null,

        @JsonField("show_nude")
        val showNsfw: Boolean = false,

        val locationVisible: Boolean = false,

        @JsonField("photos_count")
        val photosCount: Int = 0,

        @JsonField("show_personalized_categories")
        @get:JvmName("showPersonalizedCategories")
        val showPersonalizedCategories: Boolean = false,

        val photos: List<Photo>? = null,

        val emailNotifications: Boolean = false,

        val gdprAcceptanceTimestamp: String? = null,

        val active: Int = 0,

        val canEmail: Int = 0,

        val membership: Membership? = null,

        val badges: List<String>? = null,

        val likeCount: Int = 0,

        val profileTabs: List<Tab>? = null,

        var autoLicensingSetting: AutoLicensingSetting? = null,

        var hasUnreadNotifications: Boolean = false,

        val onBoardingWinPopUpFlag: Boolean = true,

        val freeTrialQualification: Boolean = false,

        val crownFlag: Boolean = true,

        val winnerCount: Int = 0
        ): Parcelable, Convertable<Int>, Identifiable {

    @JvmName("canEmail")
    fun canEmail(): Boolean {
        // Only the value 1 counts as true. Any other int is false.
        return canEmail == 1
    }

    @JvmName("getAvailableProfileTabs")
    fun getAvailableProfileTabs(): List<Tab>? {
        return if (profileTabs != null) {
            profileTabs.filter {
                // Only photo, gallery and story tabs are kept. The current user sees them even
                // when they are not visible, and other users see only the visible ones. This
                // returns null when profileTabs is null, not an empty list.
                it.name in listOf(TabEnum.PHOTOS, TabEnum.GALLERIES, TabEnum.STORIES) && (Companion.isCurrentUser(this) || it.visible)
            }
        } else {
            null
        }
    }

    // The count is formatted with the default locale's grouping, for example 1234 becomes "1,234".
    // The singular template is used only for exactly 1.
    val formattedFollowersCount: String
        get() {
            val count = NumberFormat.getNumberInstance().format(followersCount.toLong())
            val template = BaseApplication.getAppContext().getString(
                    if (followersCount == 1) R.string.followers_count_single else R.string.followers_count_plural)
            return String.format(template, count)
        }

    override fun describeContents(): Int {
        return 0
    }

    // The write order here must match createFromParcel field for field. Each nullable collection
    // or object is preceded by an int flag, 0 for null and 1 for present, and the reader relies on
    // that flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.username)
        dest.writeString(this.displayName)
        dest.writeString(this.firstname)
        dest.writeString(this.lastname)
        dest.writeString(this.fullname)
        dest.writeString(this.email)
        dest.writeString(this.shadowEmail)
        dest.writeString(this.registrationDate)
        dest.writeString(this.city)
        dest.writeString(this.state)
        dest.writeString(this.country)
        dest.writeString(this.about)
        if (this.contacts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.contacts.size)
            for ((key, value) in contacts) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeString(this.coverUrl)
        dest.writeString(this.thumbnailBackgroundUrl)
        dest.writeInt(this.upgradeStatus)
        dest.writeInt(this.upgradeType)
        dest.writeString(this.upgradeStatusExpiry)
        dest.writeInt(this.affection)
        dest.writeInt(this.followersCount)
        dest.writeInt(if (this.following) 1 else 0)
        dest.writeInt(if (this.blocking) 1 else 0)
        dest.writeString(this.avatarUrl)
        dest.writeString(this.avatarHttpsUrl)
        dest.writeInt(this.userType)
        // A null followingCount is kept apart from 0 by the flag int. For example, null writes
        // [0], while 0 writes [1, 0].
        if (this.followingCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.followingCount)
        }
        dest.writeInt(if (this.showNsfw) 1 else 0)
        dest.writeInt(if (this.locationVisible) 1 else 0)
        dest.writeInt(this.photosCount)
        dest.writeInt(if (this.showPersonalizedCategories) 1 else 0)
        if (this.photos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.photos.size)
            for (i in this.photos.indices) {
                this.photos[i].writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (this.emailNotifications) 1 else 0)
        dest.writeString(this.gdprAcceptanceTimestamp)
        dest.writeInt(this.active)
        dest.writeInt(this.canEmail)
        if (this.membership == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            membership.writeToParcel(dest, flags)
        }
        // writeStringList writes its own null marker, so no separate flag int is written. The
        // reader uses createStringArrayList to match it.
        dest.writeStringList(this.badges)
        dest.writeInt(this.likeCount)
        if (this.profileTabs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.profileTabs.size)
            for (i in this.profileTabs.indices) {
                this.profileTabs[i].writeToParcel(dest, flags)
            }
        }

        if (this.autoLicensingSetting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum name is written rather than its ordinal, so reordering the constants does
            // not change what is read back.
            dest.writeString(this.autoLicensingSetting?.name)
        }
        dest.writeInt(if (this.hasUnreadNotifications) 1 else 0)
        dest.writeInt(if (this.onBoardingWinPopUpFlag) 1 else 0)
        dest.writeInt(if (this.freeTrialQualification) 1 else 0)
        dest.writeInt(if (this.crownFlag) 1 else 0)
        dest.writeInt(this.winnerCount)

    }

    /**
     * Checks if this user should currently see a trial ended banner
     * hasTrialEnded == true if registration date is older than 14 days
     * but not older than 16 days
     *
     * @return true or false depending on whether the instance of the logged in user
     * is past the trial ending threshold
     */
    var hasTrialEnded: Boolean? = null
        get() {
            // The result is computed once and cached in the backing field, so it does not update
            // while this instance lives. A copy() starts with null and computes again. The result
            // is true when registration is older than 14 days but not older than 16, so the window
            // is 2 days.
            if (field == null) {
                field = DateFormats.isDateOlderThanWithFormat(registrationDate ?: "", HAS_TRIAL_ENDED_THRESHOLD_DAYS, TimeUnit.DAYS, 2) &&
                        !DateFormats.isDateOlderThanWithFormat(registrationDate ?: "", HAS_TRIAL_ENDED_THRESHOLD_DAYS + 2, TimeUnit.DAYS, 2)
            }
            return field
        }

    /**
     * Checks if this user should currently see a new user banner
     * isBrandNewUser == true if user registered in the last 24 hours
     *
     *
     * @return true or false depending on whether the instance of the logged in user
     * is past the new user threshold
     */
    var isBrandNewUser: Boolean? = null
        get() {
            if (field == null) {
                // This is true when registration is not older than 24 hours. The value is cached
                // after the first read.
                field = !DateFormats.isDateOlderThanWithFormat(registrationDate ?: "", IS_BRAND_NEW_USER_THRESHOLD_HOURS, TimeUnit.HOURS, 2)
            }
            return field
        }

    /**
     * Checks if this user is currently over the trial ending threshold
     * isTrialEnding == true if registration date was more than 12 days ago
     * and less than or equal to 14 days ago
     *
     * @return true or false depending on whether the instance of the logged in user
     * is past the trial ending threshold
     */
    var isTrialEnding: Boolean? = null
        get() {
            if (field == null) {
                // This is true when registration is older than 12 days but not older than 14. It
                // ends where the hasTrialEnded window starts. The value is cached after the first
                // read.
                field = DateFormats.isDateOlderThanWithFormat(registrationDate ?: "", IS_TRIAL_ENDING_THRESHOLD_DAYS, TimeUnit.DAYS, 2) &&
                        !DateFormats.isDateOlderThanWithFormat(registrationDate ?: "", IS_TRIAL_ENDING_THRESHOLD_DAYS + 2, TimeUnit.DAYS, 2)
            }
            return field
        }

    /**
     * Provides number of days remaining in the 2 week trial period
     *
     * @return number of trial remaining days
     */
    var trialRemainingDays: Int? = null
        get() {
            // Once hasTrialEnded is true the result is 0, and any cached value is ignored.
            if (hasTrialEnded == true) {
                return 0
            }

            if (field == null) {
                val signUpDate = DateFormats.parseDate(registrationDate ?: "")
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.time = signUpDate
                // The trial end is the sign-up date plus 14 calendar days.
                calendar.add(Calendar.DAY_OF_MONTH, HAS_TRIAL_ENDED_THRESHOLD_DAYS.toInt())

                // toDays truncates toward zero. For example, 2.9 days left gives 2, and an end
                // date already passed gives 0 or a negative number. The value is cached after the
                // first read.
                field = TimeUnit.MILLISECONDS.toDays(calendar.time.time - System.currentTimeMillis()).toInt()
            }
            return field
        }

    @get:JvmName("stringId")
    val stringId: String get() = this.id.toString()

    fun getStringId(): String = stringId

    fun getShowPersonalizedCategories(): Boolean = showPersonalizedCategories

    override fun getId(): Int = id

    /** The avatar's images (its URL and its https URL), which a newer copy of the user may come without. */
    fun getThumbnails(): List<String?> = listOf(avatarUrl, avatarHttpsUrl)

    /** This user, with the given avatar images where it has none of its own. */
    fun withThumbnails(thumbnails: List<String?>?): User =
        if (thumbnails == null) this
        else copy(avatarUrl = avatarUrl ?: thumbnails.getOrNull(0), avatarHttpsUrl = avatarHttpsUrl ?: thumbnails.getOrNull(1))

    override fun convertResultToString(): String {
        return this.displayName
    }

    /**
     * Convert to a UserBuilder that has been initialised with all the existing properties in
     * this instance
     */
    fun toBuilder() = UserBuilder(this)

    // This is written out by hand, but it still compares only constructor properties. The cached
    // trial and new-user values are not part of equality or the hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        if (id != other.id) return false
        if (username != other.username) return false
        if (displayName != other.displayName) return false
        if (firstname != other.firstname) return false
        if (lastname != other.lastname) return false
        if (fullname != other.fullname) return false
        if (email != other.email) return false
        if (shadowEmail != other.shadowEmail) return false
        if (registrationDate != other.registrationDate) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (about != other.about) return false
        if (contacts != other.contacts) return false
        if (coverUrl != other.coverUrl) return false
        if (thumbnailBackgroundUrl != other.thumbnailBackgroundUrl) return false
        if (upgradeStatus != other.upgradeStatus) return false
        if (upgradeType != other.upgradeType) return false
        if (upgradeStatusExpiry != other.upgradeStatusExpiry) return false
        if (affection != other.affection) return false
        if (followersCount != other.followersCount) return false
        if (following != other.following) return false
        if (blocking != other.blocking) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarHttpsUrl != other.avatarHttpsUrl) return false
        if (userType != other.userType) return false
        if (followingCount != other.followingCount) return false
        if (showNsfw != other.showNsfw) return false
        if (locationVisible != other.locationVisible) return false
        if (photosCount != other.photosCount) return false
        if (showPersonalizedCategories != other.showPersonalizedCategories) return false
        if (photos != other.photos) return false
        if (emailNotifications != other.emailNotifications) return false
        if (gdprAcceptanceTimestamp != other.gdprAcceptanceTimestamp) return false
        if (active != other.active) return false
        if (canEmail != other.canEmail) return false
        if (membership != other.membership) return false
        if (badges != other.badges) return false
        if (likeCount != other.likeCount) return false
        if (profileTabs != other.profileTabs) return false
        if (autoLicensingSetting != other.autoLicensingSetting) return false
        if (hasUnreadNotifications != other.hasUnreadNotifications) return false
        if (onBoardingWinPopUpFlag != other.onBoardingWinPopUpFlag) return false
        if (freeTrialQualification != other.freeTrialQualification) return false
        if (crownFlag != other.crownFlag) return false
        return winnerCount == other.winnerCount
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + username.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (firstname?.hashCode() ?: 0)
        result = 31 * result + (lastname?.hashCode() ?: 0)
        result = 31 * result + (fullname?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (shadowEmail?.hashCode() ?: 0)
        result = 31 * result + (registrationDate?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (about?.hashCode() ?: 0)
        result = 31 * result + (contacts?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailBackgroundUrl?.hashCode() ?: 0)
        result = 31 * result + upgradeStatus
        result = 31 * result + upgradeType
        result = 31 * result + (upgradeStatusExpiry?.hashCode() ?: 0)
        result = 31 * result + affection
        result = 31 * result + followersCount
        // 1231 and 1237 are the values that java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + (if (following) 1231 else 1237)
        result = 31 * result + (if (blocking) 1231 else 1237)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (avatarHttpsUrl?.hashCode() ?: 0)
        result = 31 * result + userType
        result = 31 * result + (followingCount?.hashCode() ?: 0)
        result = 31 * result + (if (showNsfw) 1231 else 1237)
        result = 31 * result + (if (locationVisible) 1231 else 1237)
        result = 31 * result + photosCount
        result = 31 * result + (if (showPersonalizedCategories) 1231 else 1237)
        result = 31 * result + (photos?.hashCode() ?: 0)
        result = 31 * result + (if (emailNotifications) 1231 else 1237)
        result = 31 * result + (gdprAcceptanceTimestamp?.hashCode() ?: 0)
        result = 31 * result + active
        result = 31 * result + canEmail
        result = 31 * result + (membership?.hashCode() ?: 0)
        result = 31 * result + (badges?.hashCode() ?: 0)
        result = 31 * result + likeCount
        result = 31 * result + (profileTabs?.hashCode() ?: 0)
        result = 31 * result + (autoLicensingSetting?.hashCode() ?: 0)
        result = 31 * result + (if (hasUnreadNotifications) 1231 else 1237)
        result = 31 * result + (if (onBoardingWinPopUpFlag) 1231 else 1237)
        result = 31 * result + (if (freeTrialQualification) 1231 else 1237)
        result = 31 * result + (if (crownFlag) 1231 else 1237)
        result = 31 * result + winnerCount
        return result
    }

    /**
     * Whether or not this user is a premium user eligible for premium content where
     * applicable
     */
    val isPremiumUser get() = upgradeStatus > 0 || isAdmin

    val isFollowing get() = following

    val membershipName get() = when (upgradeStatus) {
        0 -> "BASIC"
        USER_TYPE_AWESOME -> "AWESOME"
        USER_TYPE_PRO -> "PRO"
        else -> "UNKNOWN"
    }

    val paymentStatus get() = when (upgradeType) {
        0 -> "FREE"
        1 -> "TRIAL"
        2 -> "PAID"
        else -> "UNKNOWN"
    }

    val isBlocking get() = blocking

    val isProUser get() = upgradeStatus == USER_TYPE_PRO

    val isAwesomeUser get() = upgradeStatus == USER_TYPE_AWESOME

    // A trial needs both upgradeType 1 and a non-zero upgradeStatus.
    val isTrialUser get() = upgradeType == 1 && upgradeStatus != 0

    val isAdmin get() = userType == USER_TYPE_ADMIN

    val isAmbassador get() = userType == USER_TYPE_AMBASSADOR

    val isAlumnus get() = userType == USER_TYPE_ALUMNUS

    // For example, upgradeStatus 3 with upgradeType 1 gives "Pro Trial". Any unlisted status,
    // including 0, gives "Free".
    val upgradeStatusString get() = (when (upgradeStatus) {
        USER_TYPE_AWESOME -> "Awesome"
        USER_TYPE_PRO -> "Pro"
        USER_TYPE_PRO_PLUS -> "Pro+"
        else -> "Free"
    }) + if (isTrialUser) " Trial" else ""

    val isActive get() = active == 1

    // Any value other than 0 or 1 is treated as banned or deleted. The value 0 is inactive but not
    // banned.
    val isBannedOrDeleted get() = active != 0 && active != 1

    // This reads the stored session preference and not the showNsfw field of this instance.
    val isShowNsfw: Boolean get() = getUserSessionStore().preferences.getBoolean("isShowNsfw", false)

    @get:JvmName("hasEmailNotificationsEnabled") val hasEmailNotificationsEnabled get() = emailNotifications

    /**
     * Checks whether the lower-cased display name or username contains the filter text.
     * @param filterText the text to look for
     * @return true if user matching filterText else false
     */
    override fun matchesFilter(filterText: String): Boolean {
        // Only the user's names are lower-cased. filterText is used as given, so an upper-case
        // filter never matches.
        return displayName.lowercase().contains(filterText) || username.lowercase().contains(filterText)
    }

    fun withFollowing(following: Boolean): User = this.copy(following = following)

    fun withFollowersCount(followersCount: Int): User = this.copy(followersCount = followersCount)

    fun withFollowingCount(followingCount: Int): User = this.copy(followingCount = followingCount)

    fun withBlocking(blocking: Boolean): User = this.copy(blocking = blocking)

    fun withShowNsfw(showNsfw: Boolean): User = this.copy(showNsfw = showNsfw)

    fun withPhotos(photos: List<Photo>): User = this.copy(photos = photos)

    fun withMembership(membership: Membership?, upgradeStatus: Int): User = this.copy(membership = membership, upgradeStatus = upgradeStatus)

    fun withCanEmail(canEmail: Int): User = this.copy(canEmail = canEmail)

    fun withHasUnreadNotifications(hasUnreadNotifications: Boolean): User = this.copy(hasUnreadNotifications = hasUnreadNotifications)

    fun withOnBoardingWinPopUpFlag(onBoardingWinPopUpFlag: Boolean): User = this.copy(onBoardingWinPopUpFlag = onBoardingWinPopUpFlag)

    /** How often the tooltip [tooltipId] showed to this user (0 at first), kept on the device per user. */
    fun loadTooltipShowCount(tooltipId: String?): Int =
        tooltipCounts().getInt("$id:$tooltipId", 0)

    /** Stores how often the tooltip [tooltipId] showed to this user. */
    fun saveTooltipViewCount(tooltipId: String?, count: Int) {
        tooltipCounts().edit().putInt("$id:$tooltipId", count).apply()
    }

    /** How often the upload tooltip showed to this user. */
    fun loadTooltipShowCount(): Int = loadTooltipShowCount(null)

    /** Counts one more showing of the upload tooltip. */
    fun saveTooltipShow() = saveTooltipViewCount(null, loadTooltipShowCount() + 1)

    /** Whether this user has uploaded a photo from this device (the upload tooltip then stays away). */
    val didFirstUpload: Boolean
        get() = tooltipCounts().getBoolean("$id:did_first_upload", false)

    /** Records this user's first upload from this device. */
    fun saveDidFirstUpload() {
        tooltipCounts().edit().putBoolean("$id:did_first_upload", true).apply()
    }

    /** Records that this user dismissed the banner of the quest [questId] on this device. */
    fun saveMarkQuestDismissed(questId: Int) {
        tooltipCounts().edit().putBoolean("$id:quest_dismissed:$questId", true).apply()
    }

    /** Records when this user dismissed the feed's ad banner on this device. */
    fun saveFeedBannerDismissed() {
        tooltipCounts().edit().putLong("$id:feed_banner_dismissed", System.currentTimeMillis()).apply()
    }

    /** Records that this user dismissed the feed's remote banner [bannerId] on this device. */
    fun saveDismissedBanner(bannerId: Any?) {
        tooltipCounts().edit().putBoolean("$id:banner_dismissed:$bannerId", true).apply()
    }

    /** Drops the stored id of this user's latest upload ("$id:most_recent_uploaded_photo_id") when it is [photoId]: its stats banner was dismissed. */
    fun invalidateMostRecentUploadedPhotoId(photoId: Int?) {
        val key = "$id:most_recent_uploaded_photo_id"
        if (photoId != null && tooltipCounts().getInt(key, -1) == photoId) tooltipCounts().edit().remove(key).apply()
    }

    private fun tooltipCounts(): android.content.SharedPreferences =
        BaseApplication.getAppContext().getSharedPreferences("tooltip_show_counts", android.content.Context.MODE_PRIVATE)

    // javafeed3: what the older feed sends with its request (-1: none on this device)

    /** When this user last dismissed the feed's ad banner ([saveFeedBannerDismissed]). */
    fun loadFeedBannerDismissedTimestamp(): Long = tooltipCounts().getLong("$id:feed_banner_dismissed", -1L)

    /** The date of the newest feed row this user has seen ("$id:most_recent_feed_item_timestamp"). */
    fun loadMostRecentFeedItemTimestamp(): Long = tooltipCounts().getLong("$id:most_recent_feed_item_timestamp", -1L)

    /** The id of this user's latest upload ("$id:most_recent_uploaded_photo_id", see [invalidateMostRecentUploadedPhotoId]). */
    fun getMostRecentUploadedPhotoId(): Int = tooltipCounts().getInt("$id:most_recent_uploaded_photo_id", -1)

    /** The older onboarding ended for this user (its last page sent its answers): the session's onboarding flag. */
    fun saveHasFinishedOnboarding(finished: Boolean) {
        if (finished) getUserSessionStore().markOnboardingSeen()
    }

    /** The home feed shows the categories that the user picked in onboarding. */
    fun setShouldShowPersonalizedCategories() = updateCurrentUser(hashMapOf("show_personalized_categories" to true))

    /** A membership was bought on this device for this user (recorded before the server verifies it). */
    fun saveHasPurchases() {
        getUserSessionStore().permanentPrefs.edit()
            .putBoolean("${app.core.UserSessionStore.KEY_PREFIX}.HasPurchases$id", true).apply()
    }

    /** Whether the onboarding should open again at the next start (the session's flag that the main screen reads). */
    fun saveShouldContinueOnboarding(shouldContinue: Boolean) = getUserSessionStore().setContinueNewOnboarding(shouldContinue)

    /** The older onboarding (OnboardingActivity) was opened for this user: the session's onboarding flag, so it opens once. */
    fun saveHasSeenOnboarding(seen: Boolean) {
        if (seen) getUserSessionStore().markOnboardingSeen()
    }

    /** The assignments form's photographer profile in progress (JSON), kept on the device; null when none. */
    fun getPhotographerProfile(): String? = assignmentsForm().getString("photographer_profile", null)

    fun savePhotographerProfile(serializedPhotographer: String?) {
        assignmentsForm().edit().putString("photographer_profile", serializedPhotographer).apply()
    }

    /** Drops the stored profile and the form page saved with it. */
    fun discardPhotographerProfile() {
        assignmentsForm().edit().clear().apply()
    }

    /** The assignments form page that was open when the form was closed; -1 when none was saved. */
    fun getAssignmentsFormLastPage(): Int = assignmentsForm().getInt("last_page", -1)

    fun saveAssignmentsFormLastPage(page: Int) {
        assignmentsForm().edit().putInt("last_page", page).apply()
    }

    private fun assignmentsForm(): android.content.SharedPreferences =
        BaseApplication.getAppContext().getSharedPreferences("assignments_form", android.content.Context.MODE_PRIVATE)

    // This shares the lazy load of sCurrentUser with the companion methods. It locks on the User
    // class object, the same monitor that the companion's @Synchronized methods use on
    // User.Companion? No: @Synchronized in a companion locks the companion instance, so this block
    // and those methods do not exclude each other.
    val isCurrentUser: Boolean get() {
        synchronized(User::class.java) {
            // The state is recorded before the lazy load so the crash report can tell whether the
            // cached instance was empty when the call began.
            val isSharedInstanceNull = sCurrentUser == null
            if (sCurrentUser == null)
                sCurrentUser = getUserSessionStore().getUser()

            // A report is posted on every call that still finds no user after loading from the
            // session store. The method then returns false.
            if (sCurrentUser == null)
                RestManager.postCrashReport(Throwable("Current user is null, before load from sharedInstance isNull: $isSharedInstanceNull "))

            return (sCurrentUser != null && sCurrentUser!!.id == id)
        }
    }

    companion object {

        /**
         * Default avatar URL
         */
        const val DEFAULT_AVATAR_URL = "https://avatars.example/userpic.png"

        const val USER_SCHEMA_VERSION = 12

        /**
         * Common admin types returned
         */
        const val USER_TYPE_ADMIN = 9
        const val USER_TYPE_AMBASSADOR = 10
        const val USER_TYPE_AWESOME = 2
        const val USER_TYPE_ALUMNUS = 13

        /**
         * PRO and PRO+ user types
         */
        const val USER_TYPE_PRO = 3
        const val USER_TYPE_PRO_PLUS = 4

        /**
         * Different auth providers. These values are used to determine what type of auth provider
         * the user used to sign up for this account
         */
        const val AUTH_PROVIDER_NONE = -1
        const val AUTH_PROVIDER_PX = 0
        const val AUTH_PROVIDER_GOOGLE = 1
        const val AUTH_PROVIDER_FACEBOOK = 2

        const val INVALID_USER_ID = -1

        private const val HAS_TRIAL_ENDED_THRESHOLD_DAYS = 14L
        private const val IS_BRAND_NEW_USER_THRESHOLD_HOURS = 24L
        private const val IS_TRIAL_ENDING_THRESHOLD_DAYS = 12L

        /**
         * Create a builder that can build a user object
         *
         * @return the builder
         */
        @JvmStatic
        fun builder(): UserBuilder {
            return UserBuilder()
        }

        @JvmStatic
        @Synchronized
        fun getCurrentUser(): User? {
            // The result is lazily loaded from the session store when the cache is empty. A crash
            // report is posted whenever it is still null.
            val isSharedInstanceNull = sCurrentUser == null

            if (sCurrentUser == null) {
                sCurrentUser = getUserSessionStore().getUser()
            }

            if (sCurrentUser == null) {
                RestManager.postCrashReport(Throwable("Current user is null, before load from sharedInstance isNull: $isSharedInstanceNull "))
            }

            return sCurrentUser
        }

        @Volatile
        private var sCurrentUser: User? = null

        /** The signed-in user: read as getCurrentUser() reads it, set as setCurrentUser() saves it. */
        var currentUser: User?
            @JvmName("currentUser") get() = getCurrentUser()
            @JvmName("currentUser") set(value) = setCurrentUser(value!!)

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {

            // Fields are read back in exactly the order writeToParcel wrote them, and the values
            // are passed positionally to the constructor. Adding, removing or reordering a field
            // means changing both methods and the constructor order together, or every later value
            // shifts.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = User(
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // The map is built with nullable types because readString may return null, then
                // cast to Map<String, String>. A null key or value written here would pass the
                // cast unchecked.
                LinkedHashMap<String?, String?>(count).apply {
                    for (i in 0 until count) {
                        put(parcel.readString(), parcel.readString())
                    }
                } as Map<String, String>
            } else null, parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(),
                    parcel.readInt(), if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(), parcel.readInt() != 0,
                    if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        ArrayList<Photo>(count).apply { for (i in 0 until count) add(Photo.CREATOR.createFromParcel(parcel)) }
                    } else null, parcel.readInt() != 0, parcel.readString(), parcel.readInt(),
                    parcel.readInt(), if (parcel.readInt() != 0) Membership.CREATOR.createFromParcel(parcel)
                                                                    else null, parcel.createStringArrayList(), parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        ArrayList<Tab>(count).apply { for (i in 0 until count) add(parcelableCreator<Tab>().createFromParcel(parcel)) }
                    } else
                        null,
                    if (parcel.readInt() != 0) {
                        // The enum is written by name and rebuilt with valueOf. Renaming a
                        // constant makes parcels written under the old name throw
                        // IllegalArgumentException on read.
                        AutoLicensingSetting.valueOf(parcel.readString()!!)
                    } else {
                        null
                    },
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt()))

            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }

        @JvmStatic
        @Synchronized
        fun clearCurrentUser() {
            sCurrentUser = null
            val preferences = getUserSessionStore().preferences
            // The two removals each commit synchronously. The in-memory copy is cleared first so a
            // later getCurrentUser reloads from the session store.
            preferences.edit().remove("user").commit()
            preferences.edit().remove("myMembershipInfo").commit()
        }

        @JvmStatic
        fun isCurrentUser(user: User?): Boolean {
            return if (user == null) {
                false
            } else {
                (isCurrentUser(user.id))
            }
        }

        @JvmStatic
        @Synchronized
        fun isCurrentUser(id: Int): Boolean {
            val isSharedInstanceNull = sCurrentUser == null
            if (sCurrentUser == null)
                sCurrentUser = getUserSessionStore().getUser()

            if (sCurrentUser == null)
                RestManager.postCrashReport(Throwable("Current user is null, before load from sharedInstance isNull: $isSharedInstanceNull "))

            return (sCurrentUser != null && sCurrentUser!!.id == id)
        }

        @JvmStatic
        @Synchronized
        fun setCurrentUser(user: User) {
            // The in-memory cache and the persisted copy are updated together under the companion
            // lock.
            sCurrentUser = user
            getUserSessionStore().saveUser(user)
        }

        /**
         * Update fields in the current user and update its cached object
         *
         * @param updatedUserProfile hashmap where key is the field to update and value is the updated field
         */
        @JvmStatic
        @Synchronized
        fun updateCurrentUser(updatedUserProfile: HashMap<String, Any?>) {
            // This throws if there is no current user, since the !! fails on null.
            val currentUser = getCurrentUser()!!

            // Each key is mapped to a field name and set through reflection on the cached
            // instance, which mutates a data class in place. Any key that does not match a
            // declared field, or whose value has the wrong type, is silently skipped by the empty
            // catch. Because of that, one bad entry does not stop the rest from applying.
            for ((key, value) in updatedUserProfile) {
                try {
                    // upgrade_status and id are never overwritten through this path.
                    if (key != "upgrade_status" && key != "id") {
                        val jsonKey = KeyNameMapper.toFieldName(key)
                        val field = currentUser::class.java.getDeclaredField(jsonKey)
                        field.isAccessible = true
                        field.set(currentUser, value)
                    }
                } catch (e: Exception) {
                }
            }
            // The mutated instance is stored again so the session store holds the updated values.
            setCurrentUser(currentUser)
        }

        @JvmStatic
        @Synchronized
        fun isCurrentUser(username: String?): Boolean {
            if (username == null) return false

            val isSharedInstanceNull = sCurrentUser == null
            if (sCurrentUser == null) {
                sCurrentUser = getUserSessionStore().getUser()
            }

            if (sCurrentUser == null)
                RestManager.postCrashReport(Throwable("Current user is null, before load from sharedInstance isNull: $isSharedInstanceNull "))

            // Usernames are compared exactly, with case mattering.
            return (sCurrentUser != null && sCurrentUser!!.username == username)
        }

        @JvmStatic
        @Synchronized
        fun isCurrentUserJid(jidLocalPart: String): Boolean {
            return if (TextUtils.isEmpty(jidLocalPart)) {
                false
            } else {
                // parseInt throws NumberFormatException on text that is not a whole number. Only
                // an empty string or null is screened out first.
                val id = Integer.parseInt(jidLocalPart)
                isCurrentUser(id)
            }
        }

        @JvmStatic
        @Synchronized
        fun saveUserFollowingCount(change: Int) {
            val currentUser = getCurrentUser()
            if (currentUser != null) {
                // A missing followingCount is treated as 0 before the change is applied, so for
                // example null plus 1 gives 1. Nothing happens when there is no current user.
                setCurrentUser(currentUser.withFollowingCount((currentUser.followingCount ?: 0) + change))
            }
        }
    }

    // The older messenger's inbox placeholder (jmsg): this user signed up to the messenger's email
    // notifications from this device.
    fun getMessengerEmailSignup(): Boolean = tooltipCounts().getBoolean("$id:messenger_email_signup", false)

    fun saveMessengerEmailSignup() {
        tooltipCounts().edit().putBoolean("$id:messenger_email_signup", true).apply()
    }
}
