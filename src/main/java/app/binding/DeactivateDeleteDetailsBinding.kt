package app.binding

/** The deactivate/delete details screen's binding under the confirm listener's package. */
typealias DeactivateDeleteDetailsBinding = databinding.DeactivateDeleteDetailsBinding
