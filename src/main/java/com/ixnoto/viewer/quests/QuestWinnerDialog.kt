/*
 * Shows a full-screen, frameless dialog that congratulates a quest winner. onCreate copies the id
 * text, the quest slug and a Photo from the arguments. onViewCreated builds the texts from them:
 * the id in bold inside the congratulation, the photo's image, and its user's display name in the
 * explanation. Both buttons only dismiss the dialog.
 */
package com.ixnoto.viewer.quests

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import dialogbinding.GalleryHeaderBinding
import app.dispatch.DispatchHolder

class QuestWinnerDialog : DialogFragment() {

    private var userOrPhotoId: String? = null
    var questSlug: String? = null
    var photo: Photo? = null
    private lateinit var binding: GalleryHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DefaultFullscreenDialog)

        // Arguments are read here, so they must be set before the dialog is created.
        userOrPhotoId = arguments?.getString(KEY_USER_OR_PHOTO_ID)
        questSlug = arguments?.getString(KEY_QUEST_SLUG)
        photo = arguments?.getParcelable(KEY_USER_LIST_REST_BINDER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DefaultFullscreenDialog)
        binding = GalleryHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var congratsText = getString(R.string.children_quest_winner_congratulations, userOrPhotoId)
        var spannableString = SpannableString(congratsText)
        // Bolds the first place the id appears in the text. For the formatted text "Well done
        // abc12!", the span runs from 10 to 15. A null id gives indexOf("") = 0 and an empty span
        // at the start.
        val startIndex = congratsText.indexOf(userOrPhotoId ?: "")
        val endIndex = startIndex + (userOrPhotoId?.length ?: 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.congratsText.text = spannableString


        DispatchHolder.getInstance().loadInto(photo?.getImageUrlForSize(26), binding.userImage)

        var nameOfUser = photo?.user?.displayName
        binding.userOrPhotoId.text = getString(R.string.children_quest_winner_explanation, nameOfUser)

        binding.post.setOnClickListener { dismiss() }
        binding.maybeLater.setOnClickListener { dismiss() }
    }

    companion object {

        /**
         * These keys are prefixed with UserListFragment's class name, not this dialog's, so
         * callers must use these constants.
         */
        val KEY_USER_OR_PHOTO_ID = UserListFragment::class.java.name + ".USER_OR_PHOTO_ID"
        val KEY_USER_LIST_REST_BINDER = UserListFragment::class.java.name + ".USER_LIST_REST_BINDER"
        val KEY_QUEST_SLUG = UserListFragment::class.java.name + ".KEY_QUEST_SLUG"

        /** The quest title and the winning photo, as the quest details screen passes them. */
        val KEY_QUEST_TITLE = KEY_USER_OR_PHOTO_ID
        /**
         * Both aliases equal the keys above them. A value stored under KEY_QUEST_TITLE is read as
         * userOrPhotoId, and one under KEY_PHOTO as the Photo.
         */
        val KEY_PHOTO = KEY_USER_LIST_REST_BINDER

    }
}
