package databinding

/** The about screen's binding under the checkbox listener's name for it. */
typealias FragmentAboutBinding = app.binding.AboutBinding
