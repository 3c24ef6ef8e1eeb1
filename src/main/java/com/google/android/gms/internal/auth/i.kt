package com.google.android.gms.internal.auth

/**
 * The app's own merged holder under this name (no Play services class): the two views of a small
 * inflated layout, its root in [c] and its view in [d] (kind 16: the bottom sheet's option list,
 * 18: a category row's radio button). Other roles (kind 11, a block-user callback) are their
 * parts' to add.
 */
open class i(@JvmField val kind: Int, @JvmField val c: Any?, @JvmField val d: Any?)
