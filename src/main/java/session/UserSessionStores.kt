package session

import app.core.UserSessionStore

/** The store of the signed-in user's data. */
fun getUserSessionStore(): UserSessionStore = UserSessionStore.getInstance()
