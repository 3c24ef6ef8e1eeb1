/*
 * Holds every part of one empty-state screen in public mutable fields, filled either by the
 * constructor's named arguments or by the nested Builder. The Builder owns a single config, and
 * each of its many alias properties reads and writes exactly one field of it, through IntPart or
 * by delegating to another property. Two aliases of the same part therefore overwrite each other,
 * and the last assignment wins. build() hands back that same object, and each of the companion's
 * three factories starts a new Builder.
 */
package app.banner

import android.view.View
import android.view.ViewGroup

/**
 * What an empty-state view shows: title, message, icon and an optional button, each given as a
 * resource id where 0 means "not set" (the view then keeps or hides that part).
 */
class EmptyStateConfig(
    backgroundColor: Int = 0,
    iconResId: Int = 0,
    iconColorTint: Int = 0,
    titleId: Int = 0,
    titleColor: Int = 0,
    titleStyle: Int = 0,
    messageId: Int = 0,
    messageColor: Int = 0,
    buttonTextResId: Int = 0,
    buttonTextColor: Int = 0,
    buttonSolidColor: Int = 0,
    buttonStrokeColor: Int = 0,
    buttonWidth: Int = 0,
    buttonIconResId: Int = 0,
    buttonIconColorTint: Int = 0,
    bannerStyle: BannerStyle? = null,
    onClick: View.OnClickListener? = null
) {
    @JvmField var backgroundColorRes: Int = backgroundColor
    @JvmField var iconRes: Int = iconResId
    @JvmField var iconTintRes: Int = iconColorTint
    @JvmField var titleRes: Int = titleId
    @JvmField var titleColorRes: Int = titleColor
    @JvmField var titleAppearanceRes: Int = titleStyle
    @JvmField var messageRes: Int = messageId
    @JvmField var messageColorRes: Int = messageColor
    /**
     * This field and the others with no matching parameter (stroke width, button appearance,
     * custom view, layout params, paddings) start unset and can only change after construction.
     */
    @JvmField var messageAppearanceRes: Int = 0
    @JvmField var buttonTextRes: Int = buttonTextResId
    @JvmField var buttonTextColorRes: Int = buttonTextColor
    @JvmField var buttonTintRes: Int = buttonSolidColor
    @JvmField var buttonStrokeColorRes: Int = buttonStrokeColor
    @JvmField var buttonStrokeWidth: Int = 0
    @JvmField var buttonAppearanceRes: Int = 0
    @JvmField var buttonWidth: Int = buttonWidth
    @JvmField var buttonIconRes: Int = buttonIconResId
    @JvmField var buttonIconTintRes: Int = buttonIconColorTint
    @JvmField var iconSize: BannerStyle? = bannerStyle
    @JvmField var buttonClickListener: View.OnClickListener? = onClick
    @JvmField var customView: View? = null
    @JvmField var layoutParams: ViewGroup.LayoutParams? = null
    /**
     * The paddings start at -1, a value apart from every real padding including 0, while the other
     * ints start at 0.
     */
    @JvmField var paddingLeft: Int = -1
    @JvmField var paddingTop: Int = -1
    @JvmField var paddingRight: Int = -1
    @JvmField var paddingBottom: Int = -1

    /**
     * Read-only aliases: imageResId always returns iconRes and textResId always returns
     * messageRes, so setting either field changes them too.
     */
    val imageResId: Int get() = iconRes
    val textResId: Int get() = messageRes

    /**
     * Collects the parts of an empty state under the several names the screens give them; each
     * name of one part sets the same value, and build() hands out the config.
     */
    class Builder {
        /**
         * Created once per Builder; every alias below reads and writes this object, and build()
         * returns it without copying.
         */
        private val config = EmptyStateConfig()

        /**
         * Each IntPart gets a lambda returning a reference bound to a field of config. For
         * example, titleId = 5 followed by reading title gives 5, because titleRes, titleId and
         * title all reach config.titleRes.
         */
        var titleRes: Int by IntPart { config::titleRes }
        var titleId: Int by IntPart { config::titleRes }
        var title: Int by IntPart { config::titleRes }
        var messageRes: Int by IntPart { config::messageRes }
        var messageId: Int by IntPart { config::messageRes }
        var message: Int by IntPart { config::messageRes }
        var subtitleRes: Int by IntPart { config::messageRes }
        var emptyStateTitle: Int by IntPart { config::titleRes }
        var emptyStateSubtitle: Int by IntPart { config::messageRes }
        var emptyStateDrawable: Int by IntPart { config::iconRes }
        var primaryButtonTitle: Int by IntPart { config::buttonTextRes }
        var iconRes: Int by IntPart { config::iconRes }
        var iconResId: Int by IntPart { config::iconRes }
        var iconId: Int by IntPart { config::iconRes }
        var imageRes: Int by IntPart { config::iconRes }
        var iconTintRes: Int by IntPart { config::iconTintRes }
        var iconTint: Int by IntPart { config::iconTintRes }
        var iconColorResId: Int by IntPart { config::iconTintRes }
        var backgroundColorRes: Int by IntPart { config::backgroundColorRes }
        var backgroundColorResId: Int by IntPart { config::backgroundColorRes }
        var titleColorRes: Int by IntPart { config::titleColorRes }
        var titleColorResId: Int by IntPart { config::titleColorRes }
        var titleColor: Int by IntPart { config::titleColorRes }
        var titleStyleRes: Int by IntPart { config::titleAppearanceRes }
        var titleStyleResId: Int by IntPart { config::titleAppearanceRes }
        var titleStyle: Int by IntPart { config::titleAppearanceRes }
        var messageColorRes: Int by IntPart { config::messageColorRes }
        var messageColorResId: Int by IntPart { config::messageColorRes }
        var subtitleColorRes: Int by IntPart { config::messageColorRes }
        var messageColor: Int by IntPart { config::messageColorRes }
        var buttonIconResId: Int by IntPart { config::buttonIconRes }
        var buttonIconColorTint: Int by IntPart { config::buttonIconTintRes }
        var messageStyle: Int by IntPart { config::messageAppearanceRes }
        var buttonTextRes: Int by IntPart { config::buttonTextRes }
        var buttonTextResId: Int by IntPart { config::buttonTextRes }
        var buttonText: Int by IntPart { config::buttonTextRes }
        var buttonTextColorRes: Int by IntPart { config::buttonTextColorRes }
        var buttonTextColorResId: Int by IntPart { config::buttonTextColorRes }
        var buttonColorRes: Int by IntPart { config::buttonTintRes }
        var buttonBorderColorRes: Int by IntPart { config::buttonStrokeColorRes }
        var buttonWidth: Int by IntPart { config::buttonWidth }
        var iconSize: BannerStyle?
            get() = config.iconSize
            set(value) { config.iconSize = value }
        /**
         * Delegating to ::iconSize makes errorPhoto and imageSize read and write config.iconSize
         * through the iconSize accessors.
         */
        var errorPhoto: BannerStyle? by ::iconSize
        var imageSize: BannerStyle? by ::iconSize
        var customView: View?
            get() = config.customView
            set(value) { config.customView = value }
        var onButtonClick: View.OnClickListener?
            get() = config.buttonClickListener
            set(value) { config.buttonClickListener = value }
        /**
         * All eight listener aliases resolve through onButtonClick to config.buttonClickListener,
         * so assigning null through any of them clears the one listener.
         */
        var onButtonClickListener: View.OnClickListener? by ::onButtonClick
        var buttonListener: View.OnClickListener? by ::onButtonClick
        var listener: View.OnClickListener? by ::onButtonClick
        var clickListener: View.OnClickListener? by ::onButtonClick
        var primaryButtonListener: View.OnClickListener? by ::onButtonClick
        var photoPrivacy: View.OnClickListener? by ::onButtonClick
        var buttonTapBlockV2: View.OnClickListener? by ::onButtonClick
        var buttonClickListener: View.OnClickListener? by ::onButtonClick
        var buttonBackgroundResId: Int by IntPart { config::buttonTintRes }
        // Parts that the empty-state views do not show; the explore tab's offline banner resets them.
        var iconSizeResId: Int = 0
        var secondaryButtonTextResId: Int = 0
        var secondaryButtonTextColorResId: Int = 0
        var layoutResId: Int = 0

        /** The chained form of the parts (the resources lists' empty states). */
        @JvmName("withTitle")
        fun setTitle(res: Int): Builder = apply { titleRes = res }

        /**
         * Each chained setter writes through an alias property and returns this same Builder, so
         * calls can be strung together; setDescription fills the message.
         */
        fun setDescription(res: Int): Builder = apply { messageRes = res }

        fun setImage(res: Int): Builder = apply { iconRes = res }

        fun setButton(res: Int): Builder = apply { buttonTextRes = res }

        // kdiscover: the discover page's names of the icon and the button's text
        fun setIcon(res: Int): Builder = apply { iconRes = res }

        /**
         * setButtonTitle and setButtonText both end in config.buttonTextRes.
         */
        fun setButtonTitle(res: Int): Builder = apply { buttonTextRes = res }
        /** khomefeed: the older home feed's name of [setButtonTitle]. */
        fun setButtonText(res: Int): Builder = setButtonTitle(res)

        // kfeeds2: the featured blogs list's name of the message
        fun setMessage(res: Int): Builder = apply { messageRes = res }

        /**
         * Returns the very config the Builder filled, not a copy: setting a part after build()
         * also changes the returned config, and a second build() returns the same object.
         */
        fun build(): EmptyStateConfig = config

        /**
         * Returns the same object as build().
         */
        fun buildBanner(): EmptyStateConfig = config
    }

    /**
     * A property delegate over one field of the Builder's config: the lambda is called on every
     * get and set, and the KMutableProperty0 it returns reads or writes that field directly.
     */
    private class IntPart(private val part: () -> kotlin.reflect.KMutableProperty0<Int>) {
        operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Int = part().get()
        operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: Int) = part().set(value)
    }

    companion object {
        @JvmStatic
        fun newBannerBuilder(): Builder = Builder()

        /** The same builder under the names the photo lists use (EmptyStates.builder()/newBuilder()). */
        @JvmStatic
        fun builder(): Builder = Builder()

        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
