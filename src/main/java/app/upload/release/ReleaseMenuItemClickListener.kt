/*
 * Turns a popup item click into a model field change: the menu type picks which ModelReleaseField
 * map to search, the item id is matched against each key's ordinal, and the matching enum value is
 * written into the holder's current photoRelease before the holder is rebound.
 */
package app.upload.release

import android.view.MenuItem
import app.dispatch4.MenuClickListener
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.models.ModelReleaseField

/**
 * Menu types shared with PopupMenuClickListener and PhotoReleaseViewHolder; this listener handles
 * any value other than 0 or 1 as ethnicity.
 */
internal const val GENDER_MENU = 0
internal const val AGE_MENU = 1
internal const val ETHNICITY_MENU = 2

class ReleaseMenuItemClickListener(private val viewHolder: PhotoReleaseViewHolder, private val menuType: Int) : MenuClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (menuType) {
            GENDER_MENU -> {
                ModelReleaseField.GENDER_MAP.entries.forEach { entry ->
                    if (item.itemId == entry.key.ordinal) {
                        // Returns true even when photoRelease is null, in which case nothing
                        // changes; returns false only when no key's ordinal equals the item id.
                        viewHolder.photoRelease?.apply {
                            gender = entry.key
                            viewHolder.bind(this)
                        }
                        return true
                    }
                }
                return false
            }

            AGE_MENU -> {
                ModelReleaseField.AGE_MAP.entries.forEach { entry ->
                    if (item.itemId == entry.key.ordinal) {
                        viewHolder.photoRelease?.apply {
                            age = entry.key
                            viewHolder.bind(this)
                        }
                        return true
                    }
                }
                return false
            }

            else -> {
                ModelReleaseField.ETHNICITY_MAP.entries.forEach { entry ->
                    if (item.itemId == entry.key.ordinal) {
                        viewHolder.photoRelease?.apply {
                            ethnicity = entry.key
                            viewHolder.bind(this)
                        }
                        return true
                    }
                }
                return false
            }
        }
    }
}
