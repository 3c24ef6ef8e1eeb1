package app.onboarding

/** The onboarding host under the completion actions' package. */
typealias OnboardingActivityBase = onboarding.OnboardingActivityBase
