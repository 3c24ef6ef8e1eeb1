package com.ixnoto.components

/** The view pager that only pages from code, under the components package name. */
typealias NoSwipeViewPager = com.ixnoto.ui.NoSwipeViewPager
