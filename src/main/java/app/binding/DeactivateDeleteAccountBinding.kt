package app.binding

/** The deactivate/delete choice screen's binding under the option listeners' package. */
typealias DeactivateDeleteAccountBinding = databinding.DeactivateDeleteAccountBinding
