/*
 * Builds styled Balloon tooltips and holds static helpers for geometry, parcels, resource names,
 * color brightness and character classes. Every balloon overload ends in createBalloon or
 * createTrackedBalloon, which both start from createBalloonBuilder; the tracked path also sets a
 * preference name and show count before build. findBreakPosition walks text, adds per-character
 * costs to six counters using the character predicates, and uses findMinCeilIndex to return the
 * index of the cheapest counter.
 */
package app.xmp

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.LifecycleOwner

import com.skydoves.balloon.Balloon

// BalloonConfig is the real library builder; PhotoSuccessHandler its animation enum.
import com.skydoves.balloon.Balloon.Builder as BalloonConfig
import com.skydoves.balloon.BalloonAnimation as PhotoSuccessHandler

import compat.ContextColorHelper
import math.DoubleMath

import java.util.Arrays


abstract class TooltipFactory {

	// The abstract members and the statics of the library internals merged here (Guava's future
	// helper, MotionLayout curves, Facebook's ML rules and authentication token) had no app caller.
	companion object {
		@JvmField
		var stackPrefixes: Array<String>? = null

		/** Set by the app at start; null means no tooltip is built from a key. */
		@JvmField
		var createTooltipBasedOnKey: Any? = null

		// The balloon builders under the names that callers use.
		@JvmStatic
		fun create(stringRes: Int, z: Boolean, colorSecondaryResId: Int, colorPrimaryResId: Int, context: Context): Balloon =
			createBalloon(stringRes, z, colorSecondaryResId, colorPrimaryResId, context)

		/**
		 * These overloads pass the caller's colorSecondaryResId into createBalloonBuilder's
		 * colorPrimaryResId slot, so that id becomes the background color and colorPrimaryResId
		 * the text color.
		 */
		@JvmStatic
		fun create(stringRes: Int, colorSecondaryResId: Int, colorPrimaryResId: Int, context: Context, trackingLabel: String, durationInMs: Int): Balloon =
			createTrackedBalloon(stringRes, colorSecondaryResId, colorPrimaryResId, context, trackingLabel, durationInMs)

		@JvmStatic
		fun createTooltip(stringRes: Int, z: Boolean, colorSecondaryResId: Int, colorPrimaryResId: Int, context: Context): Balloon =
			createBalloon(stringRes, z, colorSecondaryResId, colorPrimaryResId, context)

		@JvmStatic
		fun createBalloon(stringRes: Int, colorSecondaryResId: Int, colorPrimaryResId: Int, context: Context, trackingLabel: String, durationInMs: Int): Balloon =
			createTrackedBalloon(stringRes, colorSecondaryResId, colorPrimaryResId, context, trackingLabel, durationInMs)

		/**
		 * Distance between points (f, f3) and (f2, f4); for (0, 0) and (3, 4) hypot gives 5.
		 */
		@JvmStatic
		fun distance(f: Float, f3: Float, f2: Float, f4: Float): Float {
			var a = (f2 - f).toDouble()
			var b = Math.hypot(a, (f4 - f3).toDouble())
			return b.toFloat()
		}

		/**
		 * Expects an int flag before the object: 0 yields null with nothing more read, any other
		 * value lets the creator read what follows.
		 */
		@JvmStatic
		fun readNullableParcelable(
			`in`: Parcel,
			creator: Parcelable.Creator<*>
		): Any? {
			val readInt: Int = `in`.readInt()
			return if (readInt == 0) {
				null
			} else {
				creator.createFromParcel(`in`)
			}
		}

		/**
		 * Anonymous classes have an empty simple name, so the full name is used instead, cut after
		 * its last separator; output is the name, an opening brace and the identity hash in hex.
		 */
		@JvmStatic
		fun appendObjectSummary(o: Any?, sb: StringBuilder) {
			if (o == null) {
				sb.append("null")
			} else {
				var name = o.javaClass.simpleName
				if (name.length <= 0) {
					name = o.javaClass.name
					val lastDotIndex = name.lastIndexOf(46.toChar())
					if (lastDotIndex > 0) {
						name = name.substring(lastDotIndex + 1)
					}
				}
				sb.append(name)
				sb.append('{')
				val hashCode: Int = System.identityHashCode(o)
				sb.append(Integer.toHexString(hashCode))
			}
		}

		/**
		 * Padding of 16 dp and margins of 10 dp are converted with the system display metrics
		 * rather than the context's and rounded to pixels. The balloon dismisses on outside touch
		 * or after 6000 ms, and a context that is not a LifecycleOwner throws ClassCastException.
		 */
		@JvmStatic
		fun createBalloonBuilder(stringResid: Int, z: Boolean, colorPrimaryResId: Int, colorSecondaryResId: Int, context: Context): BalloonConfig {
			val ibConfig = BalloonConfig(context)
			ibConfig.isVisibleArrow = false
			ibConfig.backgroundColor =
				ContextColorHelper.getColor(context, colorPrimaryResId)
			ibConfig.balloonAnimation =
				PhotoSuccessHandler.FADE
			ibConfig.paddingLeft = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					16f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.paddingTop = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					16f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.paddingRight = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					16f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.paddingBottom = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					16f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.marginLeft = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					10f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.marginTop = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					10f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.marginRight = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					10f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.marginBottom = DoubleMath.roundToInt(
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					10f,
					Resources.getSystem().displayMetrics
				))
			ibConfig.text = context.getString(stringResid)
			ibConfig.textColor =
				ContextColorHelper.getColor(context, colorSecondaryResId)
			ibConfig.textSize = 16.0f
			ibConfig.textIsHtml = z
			ibConfig.textGravity = 8388611
			ibConfig.lifecycleOwner = context as LifecycleOwner
			ibConfig.dismissWhenTouchOutside = true
			ibConfig.autoDismissDuration = 6000L
			return ibConfig
		}

		/**
		 * Always builds non-HTML text; durationInMs is stored as showTimes, which the library
		 * pairs with preferenceName to limit how often that balloon is shown.
		 */
		@JvmStatic
		fun createTrackedBalloon(
			stringRes: Int,
			colorSecondaryResId: Int,
			colorPrimaryResId: Int,
			context: Context,
			trackingLabel: String,
			durationInMs: Int
		): Balloon {
			val balloonConfig = createBalloonBuilder(stringRes, false, colorSecondaryResId, colorPrimaryResId, context)
			balloonConfig.preferenceName = trackingLabel
			balloonConfig.showTimes = durationInMs
			return balloonConfig.build()
		}

		@JvmStatic
		fun createBalloon(
			stringRes: Int,
			z: Boolean,
			colorSecondaryResId: Int,
			colorPrimaryResId: Int,
			context: Context
		): Balloon {
			val balloonConfig = createBalloonBuilder(stringRes, z, colorSecondaryResId, colorPrimaryResId, context)
			return balloonConfig.build()
		}

		/**
		 * Writes each ceiling into out, marks every index tying the lowest ceiling and clears old
		 * marks when a lower one appears. Example: rules {1.2, 2, 2, 3, 3, 2.5} give out {2, 2, 2,
		 * 3, 3, 3}, result 2, marks {1, 1, 1, 0, 0, 0}. All arrays need six slots.
		 */
		@JvmStatic
		fun findMinCeilIndex(rules: FloatArray, `out`: IntArray, coefficients: ByteArray): Int {
			Arrays.fill(coefficients, 0.toByte())
			var currMin = Int.MAX_VALUE
			(0 until 6).forEach {
				val c = Math.ceil(rules[it].toDouble()).toInt()
				out[it] = c
				if (currMin > c) {
					currMin = c
					Arrays.fill(coefficients, 0.toByte())
				}
				if (currMin == c) {
					coefficients[it] = (coefficients[it] + 1).toByte()
				}
			}

			return currMin
		}

		@JvmStatic
		fun logCaller() {
			val element =
				Throwable().stackTrace[1]
			element.fileName
			element.lineNumber
		}

		/**
		 * An id of -1 yields UNKNOWN; an id that fails to resolve throws inside the try and yields
		 * a question mark plus the id, such as ?123.
		 */
		@JvmStatic
		fun getResourceName(context: Context, resId: Int): String {
			var value = ""
			try {
				value =  if (resId != -1) context.resources.getResourceEntryName(resId) else "UNKNOWN"
			} catch (e: Exception) {
				value = "?$resId"
			}

			return value
		}

		/**
		 * Any lookup failure, including a view with no id, becomes UNKNOWN instead of propagating.
		 */
		@JvmStatic
		fun getViewResourceName(view: View): String {
			var value = ""
			try {
				value =  view.context.resources.getResourceEntryName(view.id)

			} catch (e: Exception) {
				value =  "UNKNOWN"
			}

			return value
		}

		@JvmStatic
		fun getLayoutResourceName(layoutId: Int, layout: MotionLayout): String {
			// Only -1 is handled up front; any other unresolved id lets the lookup exception reach
			// the caller.
			return if (layoutId == -1) "UNDEFINED" else layout.context.resources.getResourceEntryName(layoutId)
		}

		@JvmStatic
		fun throwIllegalCharacter(c: Char) {
			val hex = Integer.toHexString(c.code)
			// Pads the hex code to four digits, so a tab gives 0009; a char never needs more than
			// four digits, so the substring end stays valid.
			val paddedHex = "0000".substring(0, 4 - hex.length) + hex
			throw IllegalArgumentException("Illegal character: " + c + " (0x" + paddedHex + ")")
		}

		@JvmStatic
		fun isDigit(currentCharacter: Char): Boolean {
			if (currentCharacter >= '0' && currentCharacter <= '9') {
				return true
			} else {
				return false
			}
		}

		@JvmStatic
		fun isHighLatin1(currentCharacter: Char): Boolean {
			// Accepts only codes 0x80 through 0xFF, the upper half of Latin-1.
			if (currentCharacter.code >= 0x80 && currentCharacter.code <= 0xFF) {
				return true
			} else {
				return false
			}
		}

		@JvmStatic
		fun isLightColor(`val`: Int): Boolean {
			val red = Color.red(`val`)
			// Weighted squares of the channels, with weights summing to 1.0, are compared by
			// square root with 130: white gives 255 and is light, black gives 0. Alpha is ignored.
			val redPart = Color.red(`val`) * red * 0.241
			val green = Color.green(`val`)
			val greenPart = Color.green(`val`) * green * 0.691 + redPart
			val blue = Color.blue(`val`)
			return Math.sqrt(Color.blue(`val`) * blue * 0.068 + greenPart) > 130.0
		}

		@JvmStatic
		fun isSingleWidthChar(currentChar: Char): Boolean {
			// findBreakPosition uses this set both for counter 3's cheap rate and to bound its tie
			// look-ahead.
			return when {
				currentChar == '\r' -> true
				currentChar == '*' -> true
				currentChar == '>' -> true
				currentChar == ' ' -> true
				currentChar in '0'..'9' -> true
				currentChar in 'A'..'Z' -> true
				else -> false
			}
		}

		@JvmStatic
		fun findBreakPosition(s: CharSequence, startPos: Int, lastBreakElement: Int): Int {
			// With nothing left to scan the current index is kept; a nonzero lastBreakElement
			// above 5 would fail the array write below.
			if (startPos >= s.length) {
				return lastBreakElement
			}

			val rules: FloatArray
			// The current index starts at zero cost while the others carry a start-up cost, one
			// unit higher when leaving a nonzero index.
			if (lastBreakElement == 0) {
				rules = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
			} else {
				rules = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
				rules[lastBreakElement] = 0f
			}

			var seqIndex = 0
			while (true) {
				val key = startPos + seqIndex
				// At end of input ties go to 0 first, then to a lone minimum at 5, 4, 2 or 3,
				// otherwise to 1.
				if (key == s.length) {
					val ruleArray = ByteArray(6)
					val minValues = IntArray(6)
					val min = findMinCeilIndex(rules, minValues, ruleArray)

					var sum = 0
					ruleArray.forEach {
						sum += it
					}

					if (minValues[0] == min) {
						return 0
					}
					if (sum == 1 && ruleArray[5] > 0) {
						return 5
					}
					if (sum == 1 && ruleArray[4] > 0) {
						return 4
					}
					if (sum == 1 && ruleArray[2] > 0) {
						return 2
					}
					if (sum == 1 && ruleArray[3] > 0) {
						return 3
					}
					return 1
				}

				// Counter 0 charges half a unit per digit, so two digits share a unit, and rounds
				// up any open half before charging 1 or 2 for other characters; counters 1 to 4
				// charge fractions for their cheap sets, counter 5 charges 1 each.
				val currentCharacter = s[key]
				seqIndex++

				if (isDigit(currentCharacter)) {
					rules[0] = rules[0] + 0.5f
				} else if (isHighLatin1(currentCharacter)) {
					rules[0] = Math.ceil(rules[0].toDouble()).toFloat()
					rules[0] = rules[0] + 2.0f
				} else {
					rules[0] = Math.ceil(rules[0].toDouble()).toFloat()
					rules[0] = rules[0] + 1.0f
				}

				if (currentCharacter == ' ' || currentCharacter in '0'..'9' || currentCharacter in 'A'..'Z') {
					rules[1] = rules[1] + 0.6666667f
				} else if (isHighLatin1(currentCharacter)) {
					rules[1] = rules[1] + 2.6666667f
				} else {
					rules[1] = rules[1] + 1.3333334f
				}

				if (currentCharacter == ' ' || currentCharacter in '0'..'9' || currentCharacter in 'a'..'z') {
					rules[2] = rules[2] + 0.6666667f
				} else if (isHighLatin1(currentCharacter)) {
					rules[2] = rules[2] + 2.6666667f
				} else {
					rules[2] = rules[2] + 1.3333334f
				}

				if (isSingleWidthChar(currentCharacter)) {
					rules[3] = rules[3] + 0.6666667f
				} else if (isHighLatin1(currentCharacter)) {
					rules[3] = rules[3] + 4.3333335f
				} else {
					rules[3] = rules[3] + 3.3333333f
				}

				if (currentCharacter >= ' ' && currentCharacter <= '^') {
					rules[4] = rules[4] + 0.75f
				} else if (isHighLatin1(currentCharacter)) {
					rules[4] = rules[4] + 4.25f
				} else {
					rules[4] = rules[4] + 3.25f
				}

				rules[5] = rules[5] + 1.0f

				// Decisions start after four characters. Example: "1234" from 0 with
				// lastBreakElement 0 leaves ceilings {2, 4, 4, 4, 4, 6}, so counter 0 is strictly
				// lowest and 0 is returned.
				if (seqIndex >= 4) {
					val minValues = IntArray(6)
					val ruleArray = ByteArray(6)
					findMinCeilIndex(rules, minValues, ruleArray)

					var sum = 0
					ruleArray.forEach {
						sum += it
					}

					val first = minValues[0]
					val last = minValues[5]
					// Index 0 is strictly smaller than every other count
					if (first < last && first < minValues[1] && first < minValues[2] && first < minValues[3] && first < minValues[4]) {
						return 0
					}

					// If counter 5 is below counter 0, or none of counters 1 to 4 ties the
					// minimum, 5 is returned.
					if (last >= first) {
						val b1 = ruleArray[1]
						val b2 = ruleArray[2]
						val b3 = ruleArray[3]
						val b4 = ruleArray[4]
						if (b1 + b2 + b3 + b4 != 0) {
							if (sum == 1 && b4 > 0) {
								return 4
							}
							if (sum == 1 && b2 > 0) {
								return 2
							}
							if (sum == 1 && b3 > 0) {
								return 3
							}
							val second = minValues[1]
							val secondNext = second + 1
							// Counter 1 needs to stay ahead of 0, 5, 4 and 2 even after one extra
							// unit, and be below or tied with counter 3.
							if (secondNext < first &&
								secondNext < last &&
								secondNext < minValues[4] &&
								secondNext < minValues[2]
							) {
								val third = minValues[3]
								if (second < third) {
									return 1
								}
								if (second == third) {
									// On a tie, later characters are scanned while they stay in
									// the single-width set; carriage return, asterisk or
									// greater-than picks 3, anything else ends the scan with 1.
									for (k in startPos + seqIndex + 1 until s.length) {
										val nextChar: Char = s[k]
										if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
											return 3
										}
										if (!isSingleWidthChar(nextChar)) {
											break
										}
									}
									return 1
								}
							}
							// No winner yet, so the next character is read.
							continue
						}
					}
					return 5
				}
			}
		}
	}
}
