/*
 * Each constant pairs a screen with the string that analytics uses for it. Reports carry that
 * screenName string, never the constant's own name. Constants can therefore be renamed freely, but
 * editing a string splits the reported data across two names.
 */
package analytics

/**
 * The screens that analytics events are reported for: screenName names the screen, and
 * trackingName is the event that a view of it (or, for TIME_ON_*, the time spent on it) logs.
 */
enum class FeedType(val screenName: String) {
    FOR_YOU("ForYou"),
    Following("Following"),
    FOR_YOU_ONBOARDING("ForYouOnboarding"),
    EXPLORE("Explore"),
    EXPLORE_CATEGORIES("ExploreCategories"),
    EXPLORE_EDITOR_CHOICE("ExploreEditorsChoice"),
    EXPLORE_FEATURED_GALLERIES("ExploreFeaturedGalleries"),
    EXPLORE_FEATURED_PHOTOGRAPHERS("ExploreFeaturedPhotographers"),
    EXPLORE_FRESH("ExploreFresh"),
    EXPLORE_MOOD_GALLERIES("ExploreMoodGalleries"),
    EXPLORE_POPULAR("ExplorePopular"),
    EXPLORE_UPCOMING("ExploreUpcoming"),
    DISCOVER("Discover"),
    GALLERY_DETAIL("GalleryDetail"),
    PROFILE("Profile"),
    SEARCH("Search"),
    QUESTS("Quests"),
    QUESTS_DETAIL("QuestsDetail"),
    UPLOAD("Upload"),
    UPLOAD_DETAILS("UploadDetails"),
    UPLOAD_ADDITIONAL_INFO("UploadAdditionalInfo"),
    LICENCING_BRIDGE("LicensingBridge"),
    LICENSING_DETAILS("LicensingDetails"),
    LICENSING_EXCLUSIVITY("LicensingExclusivity"),
    LICENSING_RELEASE("LicensingRelease"),
    LICENSING_SCAN("LicensingScan"),
    LICENSING_UPLAOD("LicensingUpload"),
    TIME_ON_FOR_YOU("TimeOnForYou"),
    TIME_ON_EXPLORE("TimeOnExplore");

    /**
     * trackingName is derived, not stored: for EXPLORE both screenName and trackingName are
     * "Explore".
     */
    val trackingName: String get() = screenName
}
