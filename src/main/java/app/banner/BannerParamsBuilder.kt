/*
 * Collects values for either a banner's EmptyStateConfig or a PhotoUploadInfo in one shared set of
 * seventeen untyped slots, each slot carrying one banner value and one upload value. Callers
 * assign slots with the types the intended build method expects, then call that method; nothing is
 * checked on assignment. Each build method casts every slot it reads to its own type, so a slot
 * holding the other product's type fails with ClassCastException. A required slot left null fails
 * checkNotNull with an IllegalStateException naming the field.
 */
package app.banner

import android.view.View

import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.upload.PhotoUploadInfo

import java.io.Serializable

class BannerParamsBuilder {

    /**
     * Banner reads a required Int background color; the upload reads an optional String title.
     */
    @JvmField var backgroundColorOrName: Any? = null
    @JvmField var iconResIdOrAbout: Any? = null
    @JvmField var iconColorTintOrTags: Any? = null
    @JvmField var titleIdOrCategory: Any? = null
    /**
     * Declared Serializable rather than Any, so only Serializable values can be stored; the banner
     * reads a required Int title color, the upload an optional Location.
     */
    @JvmField var titleColorOrLocation: Serializable? = null
    /**
     * Banner reads a required Int title style; the upload reads optional ExifData.
     */
    @JvmField var titleStyleOrExifData: Serializable? = null
    /**
     * From here down, the upload reads required Booleans and then a PhotoPrivacy, while the banner
     * reads Ints, so values set for one build make the other throw.
     */
    @JvmField var messageIdOrExifChecked: Any? = null
    @JvmField var messageColorOrNsfw: Any? = null
    @JvmField var buttonTextResIdOrLicensingChecked: Any? = null
    @JvmField var buttonTextColorOrExclusivelyLicensed: Any? = null
    @JvmField var buttonSolidColorOrRecognizablePeople: Any? = null
    @JvmField var buttonStrokeColorOrWatermark: Any? = null
    /**
     * Banner reads a required Int button width; the upload passes this slot as an optional String
     * fileName.
     */
    @JvmField var buttonWidthOrOriginalPhotoUrl: Any? = null
    @JvmField var buttonIconResIdOrAutoLicensing: Any? = null
    @JvmField var buttonIconColorTintOrLowResPhoto: Any? = null
    /**
     * Null is allowed only for the banner, as an absent BannerStyle; the upload requires a Boolean
     * errorPhoto here.
     */
    @JvmField var bannerStyleOrErrorPhoto: Any? = null
    /**
     * Optional click listener for the banner, required PhotoPrivacy for the upload.
     */
    @JvmField var onClickOrPhotoPrivacy: Any? = null

    /**
     * Requires the first fifteen slots as Int and accepts null only for style and listener. Each
     * cast runs before its null check, so a String in backgroundColorOrName throws
     * ClassCastException, while null there throws IllegalStateException "backgroundColor must not
     * be null".
     */
    fun buildBanner() = EmptyStateConfig(
            backgroundColor = checkNotNull(backgroundColorOrName as Int?) {
                "backgroundColor must not be null"
            },
            iconResId = checkNotNull(iconResIdOrAbout as Int?) {
                "iconResId must not be null"
            },
            iconColorTint = checkNotNull(iconColorTintOrTags as Int?) {
                "iconColorTint must not be null"
            },
            titleId = checkNotNull(titleIdOrCategory as Int?) {
                "titleId must not be null"
            },
            titleColor = checkNotNull(titleColorOrLocation as Int?) {
                "titleColor must not be null"
            },
            titleStyle = checkNotNull(titleStyleOrExifData as Int?) {
                "titleStyle must not be null"
            },
            messageId = checkNotNull(messageIdOrExifChecked as Int?) {
                "messageId must not be null"
            },
            messageColor = checkNotNull(messageColorOrNsfw as Int?) {
                "messageColor must not be null"
            },
            buttonTextResId = checkNotNull(buttonTextResIdOrLicensingChecked as Int?) {
                "buttonTextResId must not be null"
            },
            buttonTextColor = checkNotNull(buttonTextColorOrExclusivelyLicensed as Int?) {
                "buttonTextColor must not be null"

            },
            buttonSolidColor = checkNotNull(buttonSolidColorOrRecognizablePeople as Int?) {
                "buttonSolidColor must not be null"
            },
            buttonStrokeColor = checkNotNull(buttonStrokeColorOrWatermark as Int?) {
                "buttonStrokeColor must not be null"
            },
            buttonWidth = checkNotNull(buttonWidthOrOriginalPhotoUrl as Int?) {
                "buttonWidth must not be null"
            },
            buttonIconResId = checkNotNull(buttonIconResIdOrAutoLicensing as Int?) {
                "buttonIconResId must not be null"
            },
            buttonIconColorTint = checkNotNull(buttonIconColorTintOrLowResPhoto as Int?) {
                "buttonIconColorTint must not be null"
            },
            bannerStyle = bannerStyleOrErrorPhoto as BannerStyle?,
            onClick = onClickOrPhotoPrivacy as View.OnClickListener?
    )

    /**
     * Requires a PhotoCategory, nine Booleans and a PhotoPrivacy; the other six slots may stay
     * null. The List<String>? cast checks only that keywords is a List, not its element types.
     */
    fun buildPhotoUpload() = PhotoUploadInfo(
            photoCategory = checkNotNull(titleIdOrCategory as PhotoCategory?) {
                "photoCategory must not be null"
            },
            exifChecked = checkNotNull(messageIdOrExifChecked as Boolean?) {
                "exifChecked must not be null"
            },
            nsfw = checkNotNull(messageColorOrNsfw as Boolean?) {
                "nsfw must not be null"
            },
            licensingChecked = checkNotNull(buttonTextResIdOrLicensingChecked as Boolean?) {
                "licensingChecked must not be null"
            },
            exclusivelyLicensed = checkNotNull(buttonTextColorOrExclusivelyLicensed as Boolean?) {
                "exclusivelyLicensed must not be null"
            },
            recognizablePeople = checkNotNull(buttonSolidColorOrRecognizablePeople as Boolean?) {
                "recognizablePeople must not be null"
            },
            watermark = checkNotNull(buttonStrokeColorOrWatermark as Boolean?) {
                "watermark must not be null"
            },
            autoLicensing = checkNotNull(buttonIconResIdOrAutoLicensing as Boolean?) {
                "autoLicensing must not be null"
            },
            lowResPhoto = checkNotNull(buttonIconColorTintOrLowResPhoto as Boolean?) {
                "lowResPhoto must not be null"
            },
            errorPhoto = checkNotNull(bannerStyleOrErrorPhoto as Boolean?) {
                "errorPhoto must not be null"
            },
            photoPrivacy = checkNotNull(onClickOrPhotoPrivacy as PhotoPrivacy?) {
                "photoPrivacy must not be null"
            },
            title = backgroundColorOrName as String?,
            description = iconResIdOrAbout as String?,
            keywords = iconColorTintOrTags as List<String>?,
            location = titleColorOrLocation as Location?,
            exifData = titleStyleOrExifData as ExifData?,
            fileName = buttonWidthOrOriginalPhotoUrl as String?
    )
}
