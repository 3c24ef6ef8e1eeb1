/*
 * Binds one LicensingReleaseInfo to a row: filename, a status area that switches between a
 * progress bar and an icon, and three pickers for gender, age and ethnicity. Each picker is a
 * popup built once in init with one item per ModelReleaseField map entry, whose id is the enum
 * ordinal. Picking an item goes through ReleaseMenuItemClickListener, which writes the value into
 * photoRelease and calls bind again, so the row refreshes without the adapter being notified.
 */
package app.upload.release

import com.ixnoto.viewer.R
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.addItemWithTitle
import app.databinding.PhotoReleaseItemBinding
import app.xmp.XmpSchemaRegistry
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.models.ModelReleaseField

/**
 * ViewHolder that displays a Model Release
 */

class PhotoReleaseViewHolder(
    private val adapter: PhotoReleaseAdapter,
    private val viewBinding: PhotoReleaseItemBinding,
    private val onDelete: (PhotoReleaseViewHolder) -> Unit,
    private val onRetry: (PhotoReleaseViewHolder, Uri) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Set by bind; menu callbacks read it to update the current item, and it stays null until the
     * first bind.
     */
    var photoRelease: LicensingReleaseInfo? = null

    init {
        // Passes the holder itself, so the callback can read its position or photoRelease.
        viewBinding.deleteButton.setOnClickListener {
            onDelete(this)
        }

        // Item ids are enum ordinals and titles are the map's labels; ReleaseMenuItemClickListener
        // matches the clicked id back to an ordinal, so both sides must use the same map.
        val genderPopUpMenu = XmpSchemaRegistry(itemView.context, viewBinding.genderView)
        ModelReleaseField.GENDER_MAP.entries.forEach { entry ->
            genderPopUpMenu.menu.addItemWithTitle(entry.key.ordinal, entry.value)
        }
        genderPopUpMenu.setOnMenuItemClickCallback(
            ReleaseMenuItemClickListener(this, GENDER_MENU)
        )
        viewBinding.genderView.setOnClickListener(
            PopupMenuClickListener(
                genderPopUpMenu,
                GENDER_MENU
            )
        )

        val ageMenuPopUpMenu = XmpSchemaRegistry(itemView.context, viewBinding.ageView)
        ModelReleaseField.AGE_MAP.entries.forEach { entry ->
            ageMenuPopUpMenu.menu.addItemWithTitle(entry.key.ordinal, entry.value)
        }
        ageMenuPopUpMenu.setOnMenuItemClickCallback(
            ReleaseMenuItemClickListener(this, AGE_MENU)
        )
        viewBinding.ageView.setOnClickListener(
            PopupMenuClickListener(
                ageMenuPopUpMenu,
                AGE_MENU
            )
        )

        val ethnicityMenu = XmpSchemaRegistry(itemView.context, viewBinding.ethnicityView)
        ModelReleaseField.ETHNICITY_MAP.entries.forEach { entry ->
            ethnicityMenu.menu.addItemWithTitle(entry.key.ordinal, entry.value)
        }
        ethnicityMenu.setOnMenuItemClickCallback(
            ReleaseMenuItemClickListener(this, ETHNICITY_MENU)
        )
        viewBinding.ethnicityView.setOnClickListener(
            PopupMenuClickListener(
                ethnicityMenu,
                ETHNICITY_MENU
            )
        )
    }

    /**
     * Called both by the adapter and by the menu callbacks after a field changes.
     */
    fun bind(photoRelease: LicensingReleaseInfo) {
        this.photoRelease = photoRelease
        viewBinding.apply {
            filenameView.text = photoRelease.filename
            // Any status not listed here leaves the progress bar and icon as they were last set.
            when (photoRelease.status) {
                // Not started or failed: progress resets to 0 and the delete icon shows.
                PhotoReleaseStatus.UN_CREATE,
                PhotoReleaseStatus.ERROR_IMAGE_TOO_LARGE,
                PhotoReleaseStatus.ERROR_UPLOAD_ERROR -> {
                    progressIndicator.progress = 0
                    progressIndicator.visibility = View.GONE
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.px_delete_small_12)
                }

                // In-flight states show the progress bar filled to uploadProgress.
                PhotoReleaseStatus.CREATED,
                PhotoReleaseStatus.UPLOADED,
                PhotoReleaseStatus.UPLOADING -> {
                    statusIcon.visibility = View.GONE
                    progressIndicator.visibility = View.VISIBLE
                    progressIndicator.progress = photoRelease.uploadProgress
                }

                // A finished upload swaps the progress bar for the autorenew icon.
                PhotoReleaseStatus.UPLOAD_DONE -> {
                    progressIndicator.visibility = View.GONE
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.ic_autorenew)
                }

                else -> {}
            }

            // UNKNOWN__ means no choice yet, so the prompt string shows; otherwise the map label,
            // which is null if the map lacks that value.
            genderView.text = if (photoRelease.gender == ReleaseGenderType.UNKNOWN__) {
                root.context.getString(R.string.select_gender)
            } else {
                ModelReleaseField.GENDER_MAP[photoRelease.gender]
            }

            ageView.text = if (photoRelease.age == ReleaseAgeType.UNKNOWN__) {
                root.context.getString(R.string.select_age)
            } else {
                // Keeps the label text before its first "(", including any space before it; a
                // label with no "(" is used whole.
                ModelReleaseField.AGE_MAP[photoRelease.age]?.substringBefore("(")
            }

            ethnicityView.text = if (photoRelease.ethnicity == ReleaseEthnicityType.UNKNOWN__) {
                root.context.getString(R.string.select_ethnicity)
            } else {
                ModelReleaseField.ETHNICITY_MAP[photoRelease.ethnicity]
            }

            // Unset fields are drawn in red_sante_fe and set ones in concrete, matching the prompt
            // or label text chosen above.
            genderView.setTextColor(
                root.context.getColor(
                    if (photoRelease.gender == ReleaseGenderType.UNKNOWN__) {
                        com.ixnoto.components.R.color.red_sante_fe
                    } else {
                        com.ixnoto.components.R.color.concrete
                    }
                )
            )
            ageView.setTextColor(
                root.context.getColor(
                    if (photoRelease.age == ReleaseAgeType.UNKNOWN__) {
                        com.ixnoto.components.R.color.red_sante_fe
                    } else {
                        com.ixnoto.components.R.color.concrete
                    }
                )
            )
            ethnicityView.setTextColor(
                root.context.getColor(
                    if (photoRelease.ethnicity == ReleaseEthnicityType.UNKNOWN__) {
                        com.ixnoto.components.R.color.red_sante_fe
                    } else {
                        com.ixnoto.components.R.color.concrete
                    }
                )
            )

            // Selected only when the field is still unknown and adapter.selectable is true; for
            // example, unknown gender with selectable false stays unselected.
            genderView.isSelected =
                photoRelease.gender == ReleaseGenderType.UNKNOWN__ && adapter.selectable
            ageView.isSelected =
                photoRelease.age == ReleaseAgeType.UNKNOWN__ && adapter.selectable
            ethnicityView.isSelected =
                photoRelease.ethnicity == ReleaseEthnicityType.UNKNOWN__ && adapter.selectable
        }
    }
}
