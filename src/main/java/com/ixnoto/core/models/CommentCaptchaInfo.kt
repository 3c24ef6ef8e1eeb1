/*
 * Captcha state attached to a comment; Comment.needCaptcha reads only its captcha flag.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentCaptchaInfo(
  val captcha: Boolean = false,
  val captchaImage: String? = null,
  val commentTempId: String? = null,
) : Parcelable
