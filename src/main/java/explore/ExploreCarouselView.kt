package explore

/** Explore's photo carousel row under the name that its title's click callback casts it to. */
typealias ExploreCarouselView = app.explore.cards.PhotoCardRowView
