package com.ixnoto.viewer.settings.offline

/** The dispatching callback under the name the login and offline-viewing screens use. */
typealias OfflineCallbacks = DispatchingCallback
