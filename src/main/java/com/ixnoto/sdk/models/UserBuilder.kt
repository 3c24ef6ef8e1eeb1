/*
 * Collects User field values in mutable slots, starting from defaults or from an existing User,
 * and produces a new User through build(). Each setter returns the same builder so calls chain,
 * and build() first runs checkRequiredFields() to reject unset required values before unwrapping
 * them into the User constructor. For example, UserBuilder(existing).city("x").build() derives a
 * changed User from an existing one while only reading from the original.
 */
package com.ixnoto.sdk.models

/**
 * Every User field is held as a nullable var so a partly filled builder can exist; non-nullness of
 * the required fields is enforced only when build() runs.
 */
class UserBuilder {
    /**
     * This is the only required field that starts as null, so a fresh builder throws from build()
     * until id() has been called.
     */
    private var id: Int? = null
    /**
     * This starts as an empty string rather than null, so build() on a builder that never had
     * username() called passes the check and yields a User with an empty username.
     */
    private var username: String? = ""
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
    private var contacts: Map<String, String>? = null
    private var coverUrl: String? = null
    private var thumbnailBackgroundUrl: String? = null
    /**
     * Required counters and flags from here on start at 0 or false. On a builder made with the
     * no-argument constructor they pass checkRequiredFields() even if never set.
     */
    private var upgradeStatus: Int? = 0
    private var upgradeType: Int? = 0
    private var upgradeStatusExpiry: String? = null
    private var affection: Int? = 0
    private var followersCount: Int? = 0
    private var following: Boolean? = false
    private var avatarUrl: String? = null
    private var avatarHttpsUrl: String? = null
    private var userType: Int? = 0
    private var followingCount: Int? = 0
    private var showNsfw: Boolean? = false
    private var photosCount: Int? = 0
    private var showPersonalizedCategories: Boolean? =
        false
    private var photos: List<Photo>? = null
    private var emailNotifications: Boolean? = false
    private var gdprAcceptanceTimestamp: String? = null
    private var active: Int? = 0
    private var canEmail: Int? = 0
    private var membership: Membership? = null


    constructor()

    /**
     * Seeds every field from source so that only the setters called afterwards change the result.
     * The contacts, photos and membership values are assigned as the objects the source returns,
     * not rebuilt.
     */
    constructor(source: User) : this() {
        id = source.id
        username = source.username
        firstname = source.firstname
        lastname = source.lastname
        fullname = source.fullname
        email = source.email
        shadowEmail = source.shadowEmail
        registrationDate = source.registrationDate
        city = source.city
        state = source.state
        country = source.country
        about = source.about
        contacts = source.contacts
        coverUrl = source.coverUrl
        thumbnailBackgroundUrl = source.thumbnailBackgroundUrl
        upgradeStatus = source.upgradeStatus
        upgradeType = source.upgradeType
        upgradeStatusExpiry = source.upgradeStatusExpiry
        affection = source.affection
        followersCount = source.followersCount
        following = source.following
        avatarUrl = source.avatarUrl
        avatarHttpsUrl = source.avatarHttpsUrl
        userType = source.userType
        followingCount = source.followingCount
        showNsfw = source.showNsfw
        photosCount = source.photosCount
        showPersonalizedCategories = source.showPersonalizedCategories
        photos = source.photos
        emailNotifications = source.emailNotifications
        gdprAcceptanceTimestamp = source.gdprAcceptanceTimestamp
        active = source.active
        canEmail = source.canEmail
        membership = source.membership
    }

    /**
     * Setters for required fields take non-null types, so a value set through them can no longer
     * fail the build() check. Setters for optional fields accept null, which clears a value. Each
     * one returns this via apply so calls chain.
     */
    fun id(id: Int): UserBuilder = apply { this.id = id }
    fun username(username: String): UserBuilder = apply { this.username = username }
    fun firstname(firstname: String?): UserBuilder = apply { this.firstname = firstname }
    fun lastname(lastname: String?): UserBuilder = apply { this.lastname = lastname }
    fun fullname(fullname: String?): UserBuilder = apply { this.fullname = fullname }
    fun email(email: String?): UserBuilder = apply { this.email = email }
    fun shadowEmail(shadowEmail: String?): UserBuilder = apply { this.shadowEmail = shadowEmail }
    fun registrationDate(registrationDate: String?): UserBuilder =
        apply { this.registrationDate = registrationDate }
    fun city(city: String?): UserBuilder = apply { this.city = city }
    fun state(state: String?): UserBuilder = apply { this.state = state }
    fun country(country: String?): UserBuilder = apply { this.country = country }
    fun about(about: String?): UserBuilder = apply { this.about = about }
    fun contacts(contacts: Map<String, String>?): UserBuilder = apply { this.contacts = contacts }
    fun coverUrl(coverUrl: String?): UserBuilder = apply { this.coverUrl = coverUrl }
    fun thumbnailBackgroundUrl(thumbnailBackgroundUrl: String?): UserBuilder =
        apply { this.thumbnailBackgroundUrl = thumbnailBackgroundUrl }

    fun upgradeStatus(upgradeStatus: Int): UserBuilder =
        apply { this.upgradeStatus = upgradeStatus }

    fun upgradeType(upgradeType: Int): UserBuilder =
        apply { this.upgradeType = upgradeType }

    fun upgradeStatusExpiry(upgradeStatusExpiry: String?): UserBuilder =
        apply { this.upgradeStatusExpiry = upgradeStatusExpiry }

    fun affection(affection: Int): UserBuilder = apply { this.affection = affection }
    fun followersCount(followersCount: Int): UserBuilder =
        apply { this.followersCount = followersCount }

    fun following(following: Boolean): UserBuilder = apply { this.following = following }
    fun avatarUrl(avatarUrl: String?): UserBuilder = apply { this.avatarUrl = avatarUrl }
    fun avatarHttpsUrl(avatarHttpsUrl: String?): UserBuilder =
        apply { this.avatarHttpsUrl = avatarHttpsUrl }

    fun userType(userType: Int): UserBuilder = apply { this.userType = userType }
    fun followingCount(followingCount: Int): UserBuilder =
        apply { this.followingCount = followingCount }

    fun showNsfw(showNsfw: Boolean): UserBuilder = apply { this.showNsfw = showNsfw }
    fun photosCount(photosCount: Int): UserBuilder = apply { this.photosCount = photosCount }
    fun showPersonalizedCategories(showPersonalizedCategories: Boolean): UserBuilder =
        apply { this.showPersonalizedCategories = showPersonalizedCategories }

    /**
     * The photos list and photosCount are set independently, and nothing here keeps photosCount
     * equal to the list size.
     */
    fun photos(photos: List<Photo>?): UserBuilder = apply { this.photos = photos }
    fun emailNotifications(emailNotifications: Boolean): UserBuilder =
        apply { this.emailNotifications = emailNotifications }

    fun gdprAcceptanceTimestamp(gdprAcceptanceTimestamp: String?): UserBuilder =
        apply { this.gdprAcceptanceTimestamp = gdprAcceptanceTimestamp }

    fun active(active: Int): UserBuilder = apply { this.active = active }
    fun canEmail(canEmail: Int): UserBuilder = apply { this.canEmail = canEmail }
    fun membership(membership: Membership?): UserBuilder = apply { this.membership = membership }


    /**
     * The checks run in declaration order, so when several values are missing the
     * IllegalStateException names only the first, id before username and so on. The message lambda
     * is evaluated only on failure.
     */
    private fun checkRequiredFields() {
        checkNotNull(id) { ("id must not be null") }
        checkNotNull(username) { ("username must not be null") }
        checkNotNull(upgradeStatus) { ("upgradeStatus must not be null") }
        checkNotNull(upgradeType) { ("upgradeType must not be null") }
        checkNotNull(affection) { ("affection must not be null") }
        checkNotNull(followersCount) { ("followersCount must not be null") }
        checkNotNull(following) { ("following must not be null") }
        checkNotNull(userType) { ("userType must not be null") }
        checkNotNull(followingCount) { ("followingCount must not be null") }
        checkNotNull(showNsfw) { ("showNsfw must not be null") }
        checkNotNull(photosCount) { ("photosCount must not be null") }
        checkNotNull(showPersonalizedCategories) { ("showPersonalizedCategories must not be null") }
        checkNotNull(emailNotifications) { ("emailNotifications must not be null") }
        checkNotNull(active) { ("active must not be null") }
        checkNotNull(canEmail) { ("canEmail must not be null") }
    }


    /**
     * Example: UserBuilder().id(7).build() passes every check and yields a User with username "",
     * all counts 0 and all flags false. UserBuilder().username("a").build() throws
     * IllegalStateException with "id must not be null".
     */
    fun build(): User {
        checkRequiredFields()
        // The !! operators are needed because checkNotNull does not smart-cast mutable properties.
        // They follow the checks, so they do not fail on a value that checkRequiredFields() has
        // just accepted.
        return User(
            id = id!!,
            username = username!!,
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
            avatarUrl = avatarUrl,
            avatarHttpsUrl = avatarHttpsUrl,
            userType = userType!!,
            followingCount = followingCount!!,
            showNsfw = showNsfw!!,
            photosCount = photosCount!!,
            showPersonalizedCategories = showPersonalizedCategories!!,
            photos = photos,
            emailNotifications = emailNotifications!!,
            gdprAcceptanceTimestamp = gdprAcceptanceTimestamp,
            active = active!!,
            canEmail = canEmail!!,
            membership = membership
        )
    }
}
