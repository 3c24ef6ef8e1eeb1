package com.ixnoto.viewer.onboarding;

import androidx.fragment.app.Fragment;

/**
 * A page of the onboarding pager (OnboardingActivity): the categories, the suggested users, their
 * edit page and the loading page.
 */
public abstract class BaseOnboardingFragment extends Fragment {
}
