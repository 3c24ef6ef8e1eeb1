package com.ixnoto.components.views.banners

import android.view.View

/** The views of layout/banner_view (BannerView): icon, text, negative and positive buttons. */
class ViewModelLazy(
    @JvmField val root: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val third: View,
    @JvmField val fourth: View,
    @JvmField val kind: Int,
)
