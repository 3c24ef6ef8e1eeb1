package tagging

import app.util.DensityUtils
import decorations.SpacingItemDecoration

/** The gap between keyword chips (4dp). */
class KeywordItemDecoration : SpacingItemDecoration(DensityUtils.dpToPx(4))
