/*
 * Collects field values for a User and creates it with build(), starting either from defaults
 * through the no-arg constructor or from a copy of an existing User's fields. Each setter stores
 * one value and returns the same builder, so calls can be chained. The builder keeps its fields
 * after build, so building twice without changes gives two Users with equal field values. Required
 * fields start with non-null defaults, except id, which starts null. build validates through
 * checkRequiredFields before it asserts non-null, so a missing required value fails with a named
 * message.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.AutoLicensingSetting

class UserBuilder() {
    /**
     * These defaults, down to winnerCount, cover every field that build requires except id. With
     * the no-arg constructor, setting id alone is enough for build to succeed.
     */
    private var username: String? = ""
    private var displayName: String? = ""
    private var upgradeStatus: Int? = 0
    private var upgradeType: Int? = 0
    private var affection: Int? = 0
    private var followersCount: Int? = 0
    private var following: Boolean? = false
    private var blocking: Boolean? = false
    private var userType: Int? = 0
    private var showNsfw: Boolean? = false
    private var locationVisible: Boolean? = false
    private var photosCount: Int? = 0
    private var showPersonalizedCategories: Boolean? = false
    private var emailNotifications: Boolean? = false
    private var active: Int? = 0
    private var canEmail: Int? = 0
    private var likeCount: Int? = 0
    private var hasUnreadNotifications: Boolean? = false
    /**
     * This is the only boolean that defaults to true; every other required boolean starts false.
     */
    private var onBoardingWinPopUpFlag: Boolean? = true
    private var freeTrialQualification: Boolean? = false
    private var crownFlag: Boolean? = false
    private var winnerCount: Int? = 0
    /**
     * id is required but has no default, so it must come from id() or the copy constructor before
     * build; otherwise build throws "id must not be null".
     */
    private var id: Int? = null
    /**
     * From here to the end of the field list, all fields are optional. build passes them to User
     * as they are, null included, with no check.
     */
    private var firstname: String? = null
    private var lastname: String? = null
    private var fullname: String? = null
    private var email: String? = null
    private var shadowEmail: String? = null
    private var registrationDate: String? = null
    private var city: String? = null
    private var state: String? = null
    private var country: String? = null
    private var about: String? = null
    /**
     * The collection fields (contacts, photos, badges, profileTabs) store the reference they are
     * given without copying. The builder and the User it builds refer to the same collection
     * object that the caller passed in.
     */
    private var contacts: Map<String, String>? = null
    private var coverUrl: String? = null
    private var thumbnailBackgroundUrl: String? = null
    private var upgradeStatusExpiry: String? = null
    private var avatarUrl: String? = null
    private var avatarHttpsUrl: String? = null
    private var followingCount: Int? = null
    private var photos: List<Photo>? = null
    private var gdprAcceptanceTimestamp: String? = null
    private var membership: Membership? = null
    private var badges: List<String>? = null
    private var profileTabs: List<Tab>? = null
    private var autoLicensingSetting: AutoLicensingSetting? = null

    /**
     * Delegates to this() first, which applies the defaults, then overwrites every field from
     * source. A copy followed by a few setters and build() gives a User that differs only in those
     * fields; the builder writes nothing back to source.
     */
    constructor(source: User) : this() {
        this.id = source.id
        this.username = source.username
        this.displayName = source.displayName
        this.firstname = source.firstname
        this.lastname = source.lastname
        this.fullname = source.fullname
        this.email = source.email
        this.shadowEmail = source.shadowEmail
        this.registrationDate = source.registrationDate
        this.city = source.city
        this.state = source.state
        this.country = source.country
        this.about = source.about
        this.contacts = source.contacts
        this.coverUrl = source.coverUrl
        this.thumbnailBackgroundUrl = source.thumbnailBackgroundUrl
        this.upgradeStatus = source.upgradeStatus
        this.upgradeType = source.upgradeType
        this.upgradeStatusExpiry = source.upgradeStatusExpiry
        this.affection = source.affection
        this.followersCount = source.followersCount
        this.following = source.following
        this.blocking = source.blocking
        this.avatarUrl = source.avatarUrl
        this.avatarHttpsUrl = source.avatarHttpsUrl
        this.userType = source.userType
        this.followingCount = source.followingCount
        this.showNsfw = source.showNsfw
        this.locationVisible = source.locationVisible
        this.photosCount = source.photosCount
        this.showPersonalizedCategories = source.showPersonalizedCategories
        this.photos = source.photos
        this.emailNotifications = source.emailNotifications
        this.gdprAcceptanceTimestamp = source.gdprAcceptanceTimestamp
        this.active = source.active
        this.canEmail = source.canEmail
        this.membership = source.membership
        this.badges = source.badges
        this.likeCount = source.likeCount
        this.profileTabs = source.profileTabs
        this.autoLicensingSetting = source.autoLicensingSetting
        this.hasUnreadNotifications = source.hasUnreadNotifications
        this.onBoardingWinPopUpFlag = source.onBoardingWinPopUpFlag
        this.freeTrialQualification = source.freeTrialQualification
        this.crownFlag = source.crownFlag
        this.winnerCount = source.winnerCount
    }

    /**
     * checkNotNull throws IllegalStateException with the given message at the first null field in
     * this order, so only the first missing field is reported. Required setters take non-null
     * types, so on a builder made by the no-arg constructor only an unset id can fail here.
     */
    private fun checkRequiredFields() {
        checkNotNull(id) { "id must not be null" }
        checkNotNull(username) { "username must not be null" }
        checkNotNull(displayName) { "displayName must not be null" }
        checkNotNull(upgradeStatus) { "upgradeStatus must not be null" }
        checkNotNull(upgradeType) { "upgradeType must not be null" }
        checkNotNull(affection) { "affection must not be null" }
        checkNotNull(followersCount) { "followersCount must not be null" }
        checkNotNull(following) { "following must not be null" }
        checkNotNull(blocking) { "blocking must not be null" }
        checkNotNull(userType) { "userType must not be null" }
        checkNotNull(showNsfw) { "showNsfw must not be null" }
        checkNotNull(locationVisible) { "locationVisible must not be null" }
        checkNotNull(photosCount) { "photosCount must not be null" }
        checkNotNull(showPersonalizedCategories) { "showPersonalizedCategories must not be null" }
        checkNotNull(emailNotifications) { "emailNotifications must not be null" }
        checkNotNull(active) { "active must not be null" }
        checkNotNull(canEmail) { "canEmail must not be null" }
        checkNotNull(likeCount) { "likeCount must not be null" }
        checkNotNull(hasUnreadNotifications) { "hasUnreadNotifications must not be null" }
        checkNotNull(onBoardingWinPopUpFlag) { "onBoardingWinPopUpFlag must not be null" }
        checkNotNull(freeTrialQualification) { "freeTrialQualification must not be null" }
        checkNotNull(crownFlag) { "crownFlag must not be null" }
        checkNotNull(winnerCount) { "winnerCount must not be null" }
    }

    /**
     * Setters for optional fields accept null, and passing null clears a value that was set or
     * copied earlier.
     */
    fun about(about: String?): UserBuilder {
        this.about = about
        return this
    }

    /**
     * Setters for required fields take non-null types, so Kotlin callers cannot clear a required
     * value through them. No range is enforced, so any Int is stored as given.
     */
    fun active(active: Int): UserBuilder {
        this.active = active
        return this
    }

    fun affection(affection: Int): UserBuilder {
        this.affection = affection
        return this
    }

    fun autoLicensingSetting(autoLicensingSetting: AutoLicensingSetting?): UserBuilder {
        this.autoLicensingSetting = autoLicensingSetting
        return this
    }

    fun avatarHttpsUrl(avatarHttpsUrl: String?): UserBuilder {
        this.avatarHttpsUrl = avatarHttpsUrl
        return this
    }

    fun avatarUrl(avatarUrl: String?): UserBuilder {
        this.avatarUrl = avatarUrl
        return this
    }

    fun badges(badges: List<String>?): UserBuilder {
        this.badges = badges
        return this
    }

    /**
     * blocking and following are independent flags, and the builder allows both to be true at
     * once.
     */
    fun blocking(blocking: Boolean): UserBuilder {
        this.blocking = blocking
        return this
    }

    /**
     * The check runs first so that a missing value gives a descriptive IllegalStateException
     * before the !! asserts below run; after it passes, those asserts only narrow the types.
     * Example: UserBuilder().username("a").build() throws "id must not be null", while
     * UserBuilder().username("a").id(5).build() gives a User with displayName "", counts of 0 and
     * onBoardingWinPopUpFlag true.
     */
    fun build(): User {
        checkRequiredFields()
        // Arguments are passed by name, so their order here does not have to follow User's
        // parameter order.
        return User(
          id = id!!,
          username = username!!,
          displayName = displayName!!,
          firstname = firstname,
          lastname = lastname,
          fullname = fullname,
          email = email,
          shadowEmail = shadowEmail,
          registrationDate = registrationDate,
          city = city,
          state = state,
          country = country,
          about = about,
          contacts = contacts,
          coverUrl = coverUrl,
          thumbnailBackgroundUrl = thumbnailBackgroundUrl,
          upgradeStatus = upgradeStatus!!,
          upgradeType = upgradeType!!,
          upgradeStatusExpiry = upgradeStatusExpiry,
          affection = affection!!,
          followersCount = followersCount!!,
          following = following!!,
          blocking = blocking!!,
          avatarUrl = avatarUrl,
          avatarHttpsUrl = avatarHttpsUrl,
          userType = userType!!,
          followingCount = followingCount,
          showNsfw = showNsfw!!,
          locationVisible = locationVisible!!,
          photosCount = photosCount!!,
          showPersonalizedCategories = showPersonalizedCategories!!,
          photos = photos,
          emailNotifications = emailNotifications!!,
          gdprAcceptanceTimestamp = gdprAcceptanceTimestamp,
          active = active!!,
          canEmail = canEmail!!,
          membership = membership,
          badges = badges,
          likeCount = likeCount!!,
          profileTabs = profileTabs,
          autoLicensingSetting = autoLicensingSetting,
          hasUnreadNotifications = hasUnreadNotifications!!,
          onBoardingWinPopUpFlag = onBoardingWinPopUpFlag!!,
          freeTrialQualification = freeTrialQualification!!,
          crownFlag = crownFlag!!,
          winnerCount = winnerCount!!,
        )
    }

    /**
     * canEmail is an Int, like active, and the builder does not restrict which values it accepts.
     */
    fun canEmail(canEmail: Int): UserBuilder {
        this.canEmail = canEmail
        return this
    }

    fun city(city: String?): UserBuilder {
        this.city = city
        return this
    }

    fun contacts(contacts: Map<String, String>?): UserBuilder {
        this.contacts = contacts
        return this
    }

    fun country(country: String?): UserBuilder {
        this.country = country
        return this
    }

    fun coverUrl(coverUrl: String?): UserBuilder {
        this.coverUrl = coverUrl
        return this
    }

    fun crownFlag(crownFlag: Boolean): UserBuilder {
        this.crownFlag = crownFlag
        return this
    }

    /**
     * displayName's default is the empty string, not null, so it passes checkRequiredFields even
     * if this is never called.
     */
    fun displayName(value: String): UserBuilder {
        this.displayName = value
        return this
    }

    fun email(email: String?): UserBuilder {
        this.email = email
        return this
    }

    fun emailNotifications(emailNotifications: Boolean): UserBuilder {
        this.emailNotifications = emailNotifications
        return this
    }

    fun firstname(firstname: String?): UserBuilder {
        this.firstname = firstname
        return this
    }

    fun followersCount(followersCount: Int): UserBuilder {
        this.followersCount = followersCount
        return this
    }

    fun following(following: Boolean): UserBuilder {
        this.following = following
        return this
    }

    /**
     * followingCount is optional and accepts null, unlike followersCount, which is required and
     * takes a non-null Int.
     */
    fun followingCount(followingCount: Int?): UserBuilder {
        this.followingCount = followingCount
        return this
    }

    fun freeTrialQualification(freeTrialQualification: Boolean): UserBuilder {
        this.freeTrialQualification = freeTrialQualification
        return this
    }

    fun fullname(fullname: String?): UserBuilder {
        this.fullname = fullname
        return this
    }

    fun gdprAcceptanceTimestamp(gdprAcceptanceTimestamp: String?): UserBuilder {
        this.gdprAcceptanceTimestamp = gdprAcceptanceTimestamp
        return this
    }

    fun hasUnreadNotifications(hasUnreadNotifications: Boolean): UserBuilder {
        this.hasUnreadNotifications = hasUnreadNotifications
        return this
    }

    /**
     * This is the only setter a builder from the no-arg constructor needs before build can
     * succeed.
     */
    fun id(id: Int): UserBuilder {
        this.id = id
        return this
    }

    fun lastname(lastname: String?): UserBuilder {
        this.lastname = lastname
        return this
    }

    fun likeCount(likeCount: Int): UserBuilder {
        this.likeCount = likeCount
        return this
    }

    fun locationVisible(locationVisible: Boolean): UserBuilder {
        this.locationVisible = locationVisible
        return this
    }

    fun membership(membership: Membership?): UserBuilder {
        this.membership = membership
        return this
    }

    /**
     * Passing false here is the only way to turn off this flag, because its default is true.
     */
    fun onBoardingWinPopUpFlag(onBoardingWinPopUpFlag: Boolean): UserBuilder {
        this.onBoardingWinPopUpFlag = onBoardingWinPopUpFlag
        return this
    }

    /**
     * The list is stored as given. photosCount is set separately and is not derived from the
     * list's size, so the two can disagree.
     */
    fun photos(photos: List<Photo>?): UserBuilder {
        this.photos = photos
        return this
    }

    fun photosCount(photosCount: Int): UserBuilder {
        this.photosCount = photosCount
        return this
    }

    fun profileTabs(profileTabs: List<Tab>?): UserBuilder {
        this.profileTabs = profileTabs
        return this
    }

    fun registrationDate(registrationDate: String?): UserBuilder {
        this.registrationDate = registrationDate
        return this
    }

    fun shadowEmail(shadowEmail: String?): UserBuilder {
        this.shadowEmail = shadowEmail
        return this
    }

    fun showNsfw(showNsfw: Boolean): UserBuilder {
        this.showNsfw = showNsfw
        return this
    }

    fun showPersonalizedCategories(showPersonalizedCategories: Boolean): UserBuilder {
        this.showPersonalizedCategories = showPersonalizedCategories
        return this
    }

    fun state(state: String?): UserBuilder {
        this.state = state
        return this
    }

    fun thumbnailBackgroundUrl(thumbnailBackgroundUrl: String?): UserBuilder {
        this.thumbnailBackgroundUrl = thumbnailBackgroundUrl
        return this
    }

    fun upgradeStatus(upgradeStatus: Int): UserBuilder {
        this.upgradeStatus = upgradeStatus
        return this
    }

    fun upgradeStatusExpiry(upgradeStatusExpiry: String?): UserBuilder {
        this.upgradeStatusExpiry = upgradeStatusExpiry
        return this
    }

    fun upgradeType(upgradeType: Int): UserBuilder {
        this.upgradeType = upgradeType
        return this
    }

    fun userType(userType: Int): UserBuilder {
        this.userType = userType
        return this
    }

    /**
     * Like displayName, username defaults to the empty string, so an unset username still passes
     * the required-field check.
     */
    fun username(value: String): UserBuilder {
        this.username = value
        return this
    }

    /**
     * winnerCount is the last field checked by checkRequiredFields, so it is reported only when
     * every other required field is present.
     */
    fun winnerCount(winnerCount: Int): UserBuilder {
        this.winnerCount = winnerCount
        return this
    }
}
