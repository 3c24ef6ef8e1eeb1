package com.ixnoto.viewer.home.views

import android.content.Context
import android.util.TypedValue
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.User
import com.ixnoto.viewer.profile.ProfileFragment

/** [dp] in pixels on this context's screen. */
fun Context.dpToFloat(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** Opens this user's profile. */
fun User.open(context: Context) =
    HeadlessFragmentStackActivity.start(context, ProfileFragment::class.java, ProfileFragment.makeArgs(id, username), null)
