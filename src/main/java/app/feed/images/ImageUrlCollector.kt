/*
 * Turns a list of feed or profile models into a flat list of image URLs that can be fetched
 * together. The Callable's call method reads kind and casts every element of items to the single
 * model type that kind selects. For each element it appends that element's photo URLs and, where
 * the model has one, an owner avatar URL. URLs stay in item order and, within one item, in the
 * order each branch adds them. A null items list yields an empty result.
 */
package app.feed.images

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import java.util.concurrent.Callable

/**
 * Collects the image and avatar URLs of a list of models; [kind] selects the model type of [items].
 */
class ImageUrlCollector(
    val kind: Int,
    val items: List<*>?,
) : Callable<List<String>> {
    /**
     * Each branch builds its list with buildList and the shared helpers getImageUrlForSize,
     * avatarUrl and userAvatarUrl. Null URLs are skipped through ?.let, except the userAvatarUrl
     * values, which are added directly. An element of the wrong type, or a null element, fails its
     * cast and ends the call with an exception, so items must hold only the type that kind names.
     */
    override fun call(): List<String> = when (kind) {
        // Kind 0 handles galleries: for each gallery, one sized gallery image and then the owner's
        // avatar, when each is present.
        0 -> {
            buildList {
                items?.forEach { item ->
                    val gallery = item as Gallery
                    gallery.getImageUrlForSize(26)?.let { add(it) }
                    gallery.user?.avatarUrl?.let { add(it) }
                }
            }
        }
        // Kind 1 handles mixed feed cards, so each card's cardNode is cast according to its
        // cardType rather than one fixed type.
        1 -> {
            buildList {
                items?.forEach { item ->
                    val card = item as ContentFeedItem
                    // The card types without a branch below add nothing, so a card of such a type
                    // is skipped without failing.
                    when (card.cardType) {
                        ForYouFeedTypeEnum.PHOTO -> {
                            val photo = card.cardNode as Photo
                            photo.getImageUrlForSize(26)?.let { add(it) }
                            add(photo.userAvatarUrl)
                        }
                        ForYouFeedTypeEnum.GALLERY -> {
                            val gallery = card.cardNode as Gallery
                            // A null cover list becomes empty, and getOrNull caps the result at
                            // four covers. For example, a gallery with two covers and an owner
                            // avatar adds three URLs: cover 1, cover 2, then the avatar.
                            val photos = gallery.coverPhotoList.orEmpty()
                            val firstPhoto = photos.getOrNull(0)
                            val secondPhoto = photos.getOrNull(1)
                            val thirdPhoto = photos.getOrNull(2)
                            val fourthPhoto = photos.getOrNull(3)

                            firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            thirdPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            fourthPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            gallery.user?.avatarUrl?.let { add(it) }
                        }
                        // A mood gallery contributes only its cover image and has no avatar.
                        ForYouFeedTypeEnum.MOOD_GALLERY -> {
                            (card.cardNode as MoodGallery).cover
                                ?.getImageUrlForSize(26)
                                ?.let { add(it) }
                        }
                        ForYouFeedTypeEnum.FEATURED_BLOG -> {
                            val blog = card.cardNode as Blog
                            blog.coverPhotoUrl?.let { add(it) }
                        }
                        ForYouFeedTypeEnum.STORY -> {
                            val story = card.cardNode as Story
                            // The takeIf guards keep get from going past the list's end. A story
                            // with one photo gives a null second photo, so it adds one photo URL
                            // plus the creator avatar.
                            val firstPhoto = story.photosInStory?.takeIf { it.isNotEmpty() }?.get(0)
                            val secondPhoto = story.photosInStory?.takeIf { it.size > 1 }?.get(1)

                            firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            story.createdBy?.avatarUrl?.let { add(it) }
                        }
                        // Unlike the gallery branch, the avatar comes before the photos here. A
                        // user with no photos still contributes its avatar.
                        ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> {
                            val photographer = card.cardNode as User
                            photographer.avatarUrl?.let { add(it) }

                            val photos = photographer.photos.orEmpty()
                            val firstPhoto = photos.getOrNull(0)
                            val secondPhoto = photos.getOrNull(1)
                            val thirdPhoto = photos.getOrNull(2)
                            val fourthPhoto = photos.getOrNull(3)

                            firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            thirdPhoto?.getImageUrlForSize(33)?.let { add(it) }
                            fourthPhoto?.getImageUrlForSize(33)?.let { add(it) }
                        }
                        // A following-profile card adds only the followed user's avatar.
                        ForYouFeedTypeEnum.FOLLOWING_PROFILE -> {
                            (card.cardNode as FollowingProfile).user?.avatarUrl?.let { add(it) }
                        }
                        else -> Unit
                    }
                }
            }
        }
        // Kind 2 handles bare photos and adds the same two URLs as a PHOTO feed card.
        2 -> {
            buildList {
                items?.forEach { item ->
                    val photo = item as Photo
                    photo.getImageUrlForSize(26)?.let { add(it) }
                    add(photo.userAvatarUrl)
                }
            }
        }
        // Kind 3 repeats the STORY card logic for bare stories: at most two photo URLs, then the
        // creator avatar.
        3 -> {
            buildList {
                items?.forEach { item ->
                    val story = item as Story
                    val firstPhoto = story.photosInStory?.takeIf { it.isNotEmpty() }?.get(0)
                    val secondPhoto = story.photosInStory?.takeIf { it.size > 1 }?.get(1)

                    firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    story.createdBy?.avatarUrl?.let { add(it) }
                }
            }
        }
        // Kind 4 adds one background image per onboarding category, when one is present.
        4 -> {
            buildList {
                items?.forEach { item ->
                    (item as OnboardingCategory).backgroundImage
                        ?.getImageUrlForSize(33)
                        ?.let { add(it) }
                }
            }
        }
        // Kind 5 handles users: the avatar first, then up to four of the user's photos.
        5 -> {
            buildList {
                items?.forEach { item ->
                    val user = item as User
                    user.avatarUrl?.let { add(it) }

                    val photos = user.photos.orEmpty()
                    val firstPhoto = photos.getOrNull(0)
                    val secondPhoto = photos.getOrNull(1)
                    val thirdPhoto = photos.getOrNull(2)
                    val fourthPhoto = photos.getOrNull(3)

                    firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    thirdPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    fourthPhoto?.getImageUrlForSize(33)?.let { add(it) }
                }
            }
        }
        // Kind 6 handles mood galleries and adds cover images only.
        6 -> {
            buildList {
                items?.forEach { item ->
                    (item as MoodGallery).cover
                        ?.getImageUrlForSize(26)
                        ?.let { add(it) }
                }
            }
        }
        // Kind 7 handles galleries through their first four covers. This differs from kind 0,
        // which uses the gallery's own sized image.
        7 -> {
            buildList {
                items?.forEach { item ->
                    val gallery = item as Gallery
                    val photos = gallery.coverPhotoList.orEmpty()
                    val firstPhoto = photos.getOrNull(0)
                    val secondPhoto = photos.getOrNull(1)
                    val thirdPhoto = photos.getOrNull(2)
                    val fourthPhoto = photos.getOrNull(3)

                    firstPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    secondPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    thirdPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    fourthPhoto?.getImageUrlForSize(33)?.let { add(it) }
                    gallery.user?.avatarUrl?.let { add(it) }
                }
            }
        }
        else -> {
            // Any kind value not matched above, negative numbers included, treats items as quests
            // and adds each quest's cover image.
            buildList {
                items?.forEach { item ->
                    (item as Quest).coverPhoto
                        ?.getImageUrlForSize(26)
                        ?.let { add(it) }
                }
            }
        }
    }.toList()
}
