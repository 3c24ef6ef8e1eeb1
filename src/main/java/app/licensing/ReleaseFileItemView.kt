/*
 * Shows one release file as a row with its name, a status icon or progress ring, and pickers for
 * gender, age and ethnicity. The constructor builds one popup menu per picker. Choosing an item
 * writes that enum onto the bound licensingReleaseFile and reports the file through onEditClick.
 * bind sets that lateinit file, so it must run before any picker is used. bind also redraws every
 * state-dependent visual, so showEmptyError, showFieldsSelector and selectorEnable take effect
 * only at the next bind.
 */
package app.licensing

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.core.addItemWithTitle
import app.databinding.ReleaseFileItemBinding
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.ModelReleaseField
import com.ixnoto.viewer.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import compat.ContextColorHelper
import widgets.ConstraintLayoutParams

/**
 * onEditClick gets the file after a picker edits it. onStatusIconClick gets the tapped status icon
 * and the file.
 */
class ReleaseFileItemView(
    context: Context,
    val onEditClick: (LicensingReleaseFile) -> Unit,
    val onStatusIconClick: (View, LicensingReleaseFile) -> Unit) : ConstraintLayout(context), ItemBindable {

    lateinit var licensingReleaseFile: LicensingReleaseFile
    var showEmptyError = false
    /**
     * Inflated with this view as parent.
     */
    val binding = ReleaseFileItemBinding.inflate(LayoutInflater.from(context), this)
    var showFieldsSelector = true
    var selectorEnable = true

    init {
        layoutParams = ConstraintLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.dashboard_project_item_clickable_white_bg)
        backgroundTintList = ColorStateList.valueOf(ContextColorHelper.getColor(context, R.color.surface))

        // Menu item ids are the ordinals of the release field enums
        val genderPopupMenu = PopupMenu(binding.root.context, binding.ivEditViewTitle)
        // Handlers map an id back by indexing entries, so ids and array positions must agree.
        // Example: an entry with ordinal 2 gets id 2, and entries[2] returns it.
        for ((gender, title) in ModelReleaseField.GENDER_MAP) {
            genderPopupMenu.menu.addItemWithTitle(gender.ordinal, title)
        }
        genderPopupMenu.setOnMenuItemClickListener{
            val genders = ReleaseGenderType.entries.toTypedArray()
            val selectedGender =  genders[it.itemId]
            // Inside apply, gender is the file's property. The edited file is then passed to
            // onEditClick.
            licensingReleaseFile.apply {
                gender = selectedGender
                onEditClick(licensingReleaseFile)
            }
            true
        }
        binding.ivEditViewTitle.setOnClickListener{
            genderPopupMenu.show() }

        // The age and ethnicity menus repeat the gender pattern, anchored to posFirstNameWrapper
        // and postLastNameWrapper, which show those values.
        val agePopupMenu = PopupMenu(binding.root.context, binding.posFirstNameWrapper)
        for ((age, title) in ModelReleaseField.AGE_MAP) {
            agePopupMenu.menu.addItemWithTitle(age.ordinal, title)
        }
        agePopupMenu.setOnMenuItemClickListener{
            val agesArray = ReleaseAgeType.entries.toTypedArray()
            val selectedAge =  agesArray[it.itemId]
            licensingReleaseFile.apply {
                age = selectedAge
                onEditClick(licensingReleaseFile)
            }
            true
        }
        binding.posFirstNameWrapper.setOnClickListener{
            agePopupMenu.show() }

        val ethnicityPopupMenu = PopupMenu(binding.root.context, binding.postLastNameWrapper)
        for ((ethnicity, title) in ModelReleaseField.ETHNICITY_MAP) {
            ethnicityPopupMenu.menu.addItemWithTitle(ethnicity.ordinal, title)
        }
        ethnicityPopupMenu.setOnMenuItemClickListener{
            val ethnicitiesArray = ReleaseEthnicityType.entries.toTypedArray()
            val selectedEthnicity =  ethnicitiesArray[it.itemId]
            licensingReleaseFile.apply {
                ethnicity = selectedEthnicity
                onEditClick(licensingReleaseFile)
            }
            true
        }

        binding.postLastNameWrapper.setOnClickListener{
            ethnicityPopupMenu.show() }
    }

    override fun bind(dataItem: Identifiable) {
        // The cast throws for any other Identifiable.
        licensingReleaseFile = dataItem as LicensingReleaseFile
        val licensingFileViewTitle: TextView = binding.licensingFileViewTitle
        licensingFileViewTitle.text = licensingReleaseFile.filename

        val progressIndicator: CircularProgressIndicator = binding.licensingFileCircularProgressIndicator
        val downloadButton : ImageView = binding.licensingFileDownloadButton
        val selectorContainer = binding.selectorContainer

        // Each branch sets both visibility flags and, where the icon shows, its image and
        // listener, since this view may be bound again to another file.
        when (licensingReleaseFile.state) {
            // A remote APPENDED file shows the released icon; a local one shows an empty ring.
            LicensingReleaseFile.State.APPENDED  ->
                if (licensingReleaseFile.isRemoteLicensingFile()) {
                    downloadButton.isVisible = true
                    progressIndicator.isVisible = false
                    downloadButton.setImageResource(R.drawable.ic_r_dashboard_released)
                    // The listener reads licensingReleaseFile when tapped, so it reports the file
                    // bound most recently.
                    downloadButton.setOnClickListener { onStatusIconClick(it, licensingReleaseFile) }
                } else {
                    downloadButton.isVisible = false
                    progressIndicator.progress = 0
                    progressIndicator.isVisible = true
                }
            LicensingReleaseFile.State.CREATED, LicensingReleaseFile.State.UPLOADING, LicensingReleaseFile.State.UPLOADED -> {
                downloadButton.isVisible = false
                progressIndicator.isVisible = true
                // Progress is truncated by toInt.
                progressIndicator.progress = licensingReleaseFile.progress.toInt()
            }
            LicensingReleaseFile.State.CREATE_FAILED, LicensingReleaseFile.State.UPLOAD_FAILED, LicensingReleaseFile.State.ACTIVATE_FAILED -> {
                progressIndicator.progress = 0
                progressIndicator.isVisible = false
                downloadButton.isVisible = true
                downloadButton.setImageResource(R.drawable.ic_alert_r_dashboard_in_progress)
                // The alert icon hides itself before the tap is reported.
                downloadButton.setOnClickListener {
                    downloadButton.isVisible = false
                    onStatusIconClick(downloadButton, licensingReleaseFile)
                }
            }
            LicensingReleaseFile.State.ACTIVATED -> {
                progressIndicator.isVisible = false
                downloadButton.isVisible = true
                downloadButton.setImageResource(R.drawable.ic_r_dashboard_released)
                downloadButton.setOnClickListener { onStatusIconClick(it, licensingReleaseFile) }
            }
        }

        // Empty fields show a placeholder string. Filled ones look up the enum's title in
        // ModelReleaseField's maps, and a value with no entry gives null text.
        val genderText = if (licensingReleaseFile.isEmptyGender()) {
            binding.root.context.getString(R.string.gender_empty_title)
        } else {
            ModelReleaseField.GENDER_MAP[licensingReleaseFile.gender]
        }
        binding.ivEditViewTitle.text = genderText

        val ageText = if (licensingReleaseFile.isEmptyAge()) {
            binding.root.context.getString(R.string.dashboard_licensing_model_age)
        } else {
            // Only the text before the first "(" is kept, so "A (B)" shows as "A ". A title
            // without "(" is kept whole.
            ModelReleaseField.AGE_MAP[licensingReleaseFile.age]?.split("(")?.get(0)
        }
        binding.posFirstNameWrapper.text = ageText

        val ethnicityText = if (licensingReleaseFile.isEmptyEthnicity()) {
            binding.root.context.getString(R.string.dashboard_licensing_model_ethnicity)
        } else {
            ModelReleaseField.ETHNICITY_MAP[licensingReleaseFile.ethnicity]
        }
        binding.postLastNameWrapper.text = ethnicityText

        // Empty fields get the placeholder colour and filled ones the normal text colour, reset on
        // every bind.
        val genderTextColor :Int = if (licensingReleaseFile.isEmptyGender()) {
            binding.root.context.getColor(R.color.placeholder_text)
        } else {
            binding.root.context.getColor(R.color.text)
        }
        binding.ivEditViewTitle.setTextColor(genderTextColor)

        val ageTextColor :Int = if (licensingReleaseFile.isEmptyAge()) {
            binding.root.context.getColor(R.color.placeholder_text)
        } else {
            binding.root.context.getColor(R.color.text)
        }
        binding.posFirstNameWrapper.setTextColor(ageTextColor)

        val ethnicityTextColor :Int = if (licensingReleaseFile.isEmptyEthnicity()) {
            binding.root.context.getColor(R.color.placeholder_text)
        } else {
            binding.root.context.getColor(R.color.text)
        }
        binding.postLastNameWrapper.setTextColor(ethnicityTextColor)


        // A field is selected only when it is empty and showEmptyError is set; otherwise any
        // earlier selection is cleared.
        val showGenderEmptyError = licensingReleaseFile.isEmptyGender() && showEmptyError
        binding.ivEditViewTitle.isSelected = showGenderEmptyError

        val showAgeEmptyError = licensingReleaseFile.isEmptyAge() && showEmptyError
        binding.posFirstNameWrapper.isSelected = showAgeEmptyError

        val showEthnicityEmptyError = licensingReleaseFile.isEmptyEthnicity() && showEmptyError
        binding.postLastNameWrapper.isSelected = showEthnicityEmptyError

        selectorContainer.isVisible = showFieldsSelector
        // When selectorEnable is false the id stays -1, and that value goes to all three fields
        // unchanged.
        var triangleResourceId = -1
        if(selectorEnable) triangleResourceId = R.drawable.ic_tiny_triangle
        binding.ivEditViewTitle.setCompoundDrawableAt(triangleResourceId, 2)
        binding.posFirstNameWrapper.setCompoundDrawableAt(triangleResourceId, 2)
        binding.postLastNameWrapper.setCompoundDrawableAt(triangleResourceId, 2)
    }

    /** A done file's click: this row hands it to onStatusIconClick with its status icon, as bind's listeners do. */
    val onFileClick: ((LicensingReleaseFile) -> Unit)?
        get() = { onStatusIconClick(binding.licensingFileDownloadButton, it) }
}
