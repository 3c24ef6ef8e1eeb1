package helpers

import app.banner.EmptyStateConfig

/** A builder of an empty-state (or error) banner. */
fun newBannerBuilder(): EmptyStateConfig.Builder = EmptyStateConfig.Builder()
