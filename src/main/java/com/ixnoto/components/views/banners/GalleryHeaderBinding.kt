package com.ixnoto.components.views.banners

import android.view.View

/** The views of layout/banner_view_v2 (BannerViewV2): button, description, icon, label and title. */
class GalleryHeaderBinding(
    @JvmField val root: View,
    @JvmField val button: View,
    @JvmField val description: View,
    @JvmField val icon: View,
    @JvmField val label: View,
    @JvmField val titleTv: View,
    @JvmField val kind: Int,
)
