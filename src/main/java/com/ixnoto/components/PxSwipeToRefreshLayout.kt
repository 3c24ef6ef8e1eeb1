package com.ixnoto.components

/** The swipe-to-refresh layout of the screens, under the components package name. */
typealias PxSwipeToRefreshLayout = com.ixnoto.ui.PxSwipeToRefreshLayout
