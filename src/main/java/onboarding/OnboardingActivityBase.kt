package onboarding

/** The activity that hosts the onboarding pages (the keyboard's "done" moves it to the next page). */
interface OnboardingActivityBase
