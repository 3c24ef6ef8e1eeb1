/*
 * Answers, for one text string, whether the first label that e_2.f returns for it differs from
 * "none". The call gets MTML_INTEGRITY_DETECT, a new 30-element float array and the text, each
 * wrapped in a one-element array.
 */
package app.integrity

import Y1.c_2
import Y1.e_2

object IntegrityDetector {
    private var initialized: Boolean = false
    private var enabled: Boolean = false

    fun hasIntegrityIssue(integrityIssue: String): Boolean {
        // When this check is true, the answer is false and e_2.f is not called.
        if (i2.a_2.b(this)) {
            return false
        } else {
            val crashing = try {
                i2.a_2.b(this)
            } catch (e: Throwable) {
                i2.a_2.a(e, this)
                return false
            }
            // Stays null when the prediction is skipped or fails
            var res: String? = null
            if (!crashing) {
                try {
                    val dummyFloat = FloatArray(30)
                    val textFeatures = e_2.f(
                        c_2.MTML_INTEGRITY_DETECT,
                        arrayOf(dummyFloat),
                        arrayOf(integrityIssue)
                    )
                    // A null result array or a null first label counts as "none", which gives
                    // false.
                    res = if (textFeatures != null) {
                        val opt1 = textFeatures[0]
                        opt1 ?: "none"
                    } else {
                        "none"
                    }
                } catch (e: Throwable) {
                    try {
                        i2.a_2.a(e, this)
                    } catch (handlerError: Throwable) {
                        i2.a_2.a(handlerError, this)
                        return false
                    }
                }
            }
            return "none" != res
        }
    }
}
