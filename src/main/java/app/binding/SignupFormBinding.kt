package app.binding

/** The email sign-up form's binding under the keyboard action's name for it. */
typealias SignupFormBinding = databinding.FragmentSignupWithEmailBinding
