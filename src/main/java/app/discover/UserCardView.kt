package app.discover

/** A user's card in the search results, under the name app.gallery.detail.PhotoUserBinder uses. */
typealias UserCardView = SearchUserView
