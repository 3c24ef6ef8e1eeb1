/*
 * Listens for FeedStore item changes, and the kind fixed at construction decides which model type
 * arrives and which view-model lists it updates. For each change it replaces the matching entries
 * in place inside the extra list of the current LiveData value, without posting a new value. It
 * then puts the item into one view-model cache. A changed user, kind 3, is applied to the users
 * list and also to every gallery and photo whose user has the same id.
 */
package app.explore

import app.diskcache.Identifiable
import app.diskcache.ItemListener
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User

class ItemUpdateHandler(
    private val viewModel: ExploreViewModel,
    private val kind: Int
) : ItemListener() {
    override fun onItemChanged(item: Identifiable) {
        when (kind) {
            0 -> {
                // The cast throws if the changed item is not a Gallery, so this kind only works
                // for cursors that point at galleries.
                val gallery = item as Gallery

                val stateResult = viewModel.galleries.value?.extra
                val mutableList = stateResult as MutableList<Gallery>?

                if (mutableList != null) {
                    // Only the first entry with a matching id is replaced, and if none matches the
                    // list is left unchanged.
                    egal@ for ((index, value) in mutableList!!.withIndex()) {
                        if (value.id == gallery!!.id) {
                            mutableList!![index] = gallery
                            break@egal
                        }
                    }
                }

                // The cache is updated whether or not the gallery was found in the list.
                viewModel.popularPhotosCache.put(gallery!!)
            }

            1 -> {
                val gallery = item as MoodGallery

                val stateResult = viewModel.moodGalleries.value?.extra
                val mutableList = stateResult as MutableList<MoodGallery>?

                if (mutableList != null) {
                    egal@ for ((index, value) in mutableList!!.withIndex()) {
                        if (value.id == gallery!!.id) {
                            mutableList!![index] = gallery
                            break@egal
                        }
                    }
                }

                viewModel.winningPhotosCache.put(gallery!!)
            }

            2 -> {
                val story = item as Story

                val stateResult = viewModel.stories.value?.extra
                val mutableList = stateResult as MutableList<Story>?

                if (mutableList != null) {
                    egal@ for ((index, value) in mutableList!!.withIndex()) {
                        if (value.id == story!!.id) {
                            mutableList!![index] = story
                            break@egal
                        }
                    }
                }

                viewModel.upcomingPhotosCache.put(story!!)
            }

            3 -> {
                // The user is applied to three lists in turn: users, then galleries, then photos.
                val user = item as User?

                val stateResult = viewModel.users.value?.extra
                val mutableList = stateResult as MutableList<User>?

                if (mutableList != null) {
                    // There is no break here, so every user entry with this id is replaced, not
                    // just the first.
                    egal@ for ((index, value) in mutableList!!.withIndex()) {
                        if (value.id == user!!.id) {
                            mutableList!![index] = user
                        }
                    }
                }

                val stateResult2 = viewModel.galleries.value?.extra
                val mutableList2 = stateResult2 as MutableList<Gallery>?

                if (mutableList2 != null) {
                    egal@ for ((index, value) in mutableList2!!.withIndex()) {
                        // Galleries with no user are skipped, and each gallery by this user is
                        // swapped for its withUser copy, so two galleries by the same author are
                        // both updated.
                        val userId = value!!.user?.id ?: continue@egal

                        if (userId == user!!.id) {
                            mutableList2!![index] = value!!.withUser(user!!)
                        }
                    }
                }

                val stateResult3 = viewModel.photos.value?.extra
                val mutableList3 = stateResult3 as MutableList<Photo>?

                if (mutableList3 != null) {
                    mglr@ for ((index, value) in mutableList3!!.withIndex()) {
                        // Photos follow the same rule: those without a user are skipped, and every
                        // match is replaced with withUser.
                        val userId = value!!.user?.id ?: continue@mglr

                        if (userId == user!!.id) {
                            mutableList3!![index] = value!!.withUser(user!!)
                        }
                    }
                }

                // The user goes into freshPhotosCache after all three lists have been updated.
                viewModel.freshPhotosCache.put(user!!)
            }

            else -> {
                // Any kind other than 0 to 3 lands here and expects a Photo.
                val photo = item as Photo

                val stateResult = viewModel.photos.value?.extra
                val mutableList = stateResult as MutableList<Photo>?

                if (mutableList != null) {
                    egal@ for ((index, value) in mutableList!!.withIndex()) {
                        if (value.id == photo!!.id) {
                            mutableList!![index] = photo
                            break@egal
                        }
                    }
                }

                viewModel.rankedPhotosCache.put(photo!!)
            }
        }
    }
}
