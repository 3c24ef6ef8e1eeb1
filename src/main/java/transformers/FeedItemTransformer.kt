/*
 * Filters feed items before they are shown: returning null drops an item, and returning it keeps
 * it. Only content feed cards are checked, and each card's owner is read from its card node
 * according to the card type.
 */
package transformers

import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.Transformer

/**
 * The item filters of the feed loaders, picked by [kind] (ListFragment.getRequestFilter). Kind 27,
 * the content feeds (For You, Following): a card is kept only when the feed has a view for its
 * type and its owner is not someone the user blocks.
 */
class FeedItemTransformer(private val kind: Int) : Transformer {

    override fun transform(original: Identifiable): Identifiable? {
        // Items that aren't a ContentFeedItem pass through unchanged.
        val item = original as? ContentFeedItem ?: return original
        // A node of an unexpected class casts to null, so its owner is null and the card is kept;
        // a card type with no branch here drops the card.
        val owner: User? = when (item.cardType) {
            ForYouFeedTypeEnum.PHOTO -> (item.cardNode as? Photo)?.user
            ForYouFeedTypeEnum.GALLERY -> (item.cardNode as? Gallery)?.user
            ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> item.cardNode as? User
            ForYouFeedTypeEnum.FOLLOWING_PROFILE -> (item.cardNode as? FollowingProfile)?.user
            ForYouFeedTypeEnum.MOOD_GALLERY -> (item.cardNode as? MoodGallery)?.createdBy
            ForYouFeedTypeEnum.STORY -> (item.cardNode as? Story)?.createdBy
            else -> return null
        }
        // A card is dropped only when its owner has isBlocking true; an owner with false or null,
        // or no owner at all, keeps it.
        return if (owner?.isBlocking == true) null else item
    }
}

/** The same filters, under the name that FollowingFragment uses. */
typealias FeedResponseTransformer = FeedItemTransformer
