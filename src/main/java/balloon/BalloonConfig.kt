/*
 * Holds a balloon popup's display and behavior options as public fields with defaults. Every
 * dp-based size is converted to pixels once, at construction, with the system display metrics;
 * layout direction is read from the given context instead. Fields declared val cannot be changed
 * after construction, so only the var fields are tunable.
 */
package balloon

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import mathutils.DoubleMath

/**
 * Display and behavior options of a balloon popup.
 */
class BalloonConfig(@JvmField val context: Context) {

  @JvmField var customView: View? = null
  @JvmField var isDismissOnOverlayClick = false
  @JvmField var lifecycleOwner: androidx.lifecycle.t_2? = null
  @JvmField var activityName: String? = null
  @JvmField var paddingLeft = 0
  @JvmField var paddingTop = 0
  @JvmField var paddingRight = 0
  @JvmField var paddingBottom = 0
  @JvmField var marginLeft = 0
  @JvmField var marginTop = 0
  @JvmField var marginRight = 0
  @JvmField var marginBottom = 0
  @JvmField var arrowDrawable: Drawable? = null
  @JvmField var isTextHtml = false
  /**
   * Integer.MIN_VALUE is the default here and for height, and it cannot collide with a real pixel
   * size.
   */
  @JvmField var width = Integer.MIN_VALUE
  /**
   * Only the x of a Point built from the system display metrics is kept, so this is the width in
   * pixels at construction and does not follow later display changes.
   */
  @JvmField val screenWidth = Point(
      Resources.getSystem().displayMetrics.widthPixels,
      Resources.getSystem().displayMetrics.heightPixels
    ).x
  @JvmField var height = Integer.MIN_VALUE
  @JvmField var isLeftAligned = true
  @JvmField var arrowColor = Integer.MIN_VALUE
  /**
   * 12dp is converted to pixels and rounded to an Int; for example, at density 2.0 it becomes
   * 24.0, so 24 px.
   */
  @JvmField var arrowSize = DoubleMath.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
  )
  @JvmField val arrowAlignmentRatio = 0.5f
  @JvmField var arrowAlignment = ArrowAlignment.ALIGN_BALLOON
  @JvmField var arrowAlignAnchor = ArrowAlignAnchor.ALIGN_ANCHOR
  @JvmField var arrowPlacement = ArrowPosition.BOTTOM
  @JvmField val arrowElevation = 2.5f
  @JvmField var backgroundColor = -16777216
  @JvmField val cornerRadius =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, Resources.getSystem().displayMetrics)
  @JvmField var text: CharSequence = ""
  @JvmField var textColor = -1
  @JvmField var textSize = 12.0f
  @JvmField var textGravity = Gravity.CENTER
  @JvmField val iconGravity = IconGravity.START
  @JvmField val iconWidth = DoubleMath.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics)
  )
  @JvmField val iconHeight = DoubleMath.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics)
  )
  @JvmField val iconSpace = DoubleMath.roundToInt(
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
  )
  @JvmField val iconColor = Integer.MIN_VALUE
  @JvmField val alpha = 1.0f
  @JvmField var elevation =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, Resources.getSystem().displayMetrics)
  @JvmField val isDismissOnTouch = true
  @JvmField val isDismissOnClick = true
  @JvmField var autoDismissDuration = -1L
  @JvmField var balloonAnimationStyle = Integer.MIN_VALUE
  @JvmField val overlayAnimationStyle = Integer.MIN_VALUE
  @JvmField var balloonAnimation = BalloonAnimation.FADE
  @JvmField val overlayAnimationMode = 2
  @JvmField val animationDuration = 500L
  @JvmField val animationMode = 1
  @JvmField val animationResId = Integer.MIN_VALUE
  @JvmField var showCount = 1
  /**
   * Uses the passed context's configuration rather than the system resources used for the sizes
   * above.
   */
  @JvmField val isRtlLayout =
    context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
  // 1 for left-to-right layouts, -1 for right-to-left ones.
  @JvmField val directionFactor = if (!isRtlLayout) 1 else -1
  @JvmField var isFocusable = true
  @JvmField val isOutsideTouchable = true
  @JvmField val isTouchable = true
}
