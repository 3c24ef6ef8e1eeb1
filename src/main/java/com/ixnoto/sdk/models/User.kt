package com.ixnoto.sdk.models

/** The user model of the older models package: the same user as com.ixnoto.core.models.User. */
typealias User = com.ixnoto.core.models.User
