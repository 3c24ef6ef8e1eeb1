package navigation

/** The onboarding host under the welcome page's name for it. */
typealias OnboardingHost = onboarding.OnboardingActivityHost
