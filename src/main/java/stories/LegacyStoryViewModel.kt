package stories

import androidx.lifecycle.ViewModel

/** The older story screen's view model, scoped to the story detail fragment. */
class LegacyStoryViewModel : ViewModel()
