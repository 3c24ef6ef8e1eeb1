/*
 * Gives every onboarding page the same lifecycle. onCreateView inflates getLayoutId and binds the
 * views with ButterKnife, onViewCreated then calls setupViews and updateNextButton, and
 * onDestroyView unbinds. Pages reach the host only through OnboardingActivityCallbacks, and each
 * call is skipped when the activity does not implement it. updateNextButton reads canProceed, so a
 * page has to call it again after its answers change for the host's Next button to follow.
 */
package com.ixnoto.viewer.shared.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.ixnoto.viewer.R;

/**
 * A page of the older onboarding flow (pages/OnboardingCategoriesFragment, OnboardingSurveyFragment,
 * OnboardingEmailListFragmentVarB): it inflates its layout, binds its views, and tells the host
 * activity when its Next button may be used.
 */
public abstract class BaseOnboardingFragment extends Fragment {

    /** The activity that holds the pages: its progress view, its navigation and its Next button. */
    public interface OnboardingActivityCallbacks {
        void setProgressVisible(boolean visible);

        void setNavigationEnabled(boolean enabled);

        void setNextEnabled(boolean enabled);
    }

    /** The activity that pages through the flow. */
    public interface OnboardingFlowNavigator {
        void navigateToPage(int page);
    }

    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are cleared whenever
     * the page's view goes away.
     */
    private Unbinder unbinder;

    /**
     * The page's layout resource, which has to contain every view the page's bindings require.
     */
    public abstract int getLayoutId();

    /** Called once the page's views are bound. */
    public void setupViews(@Nullable Bundle savedInstanceState) {
    }

    /** Sends the page's answers; the host calls it from its Next button. */
    public void submit() {
    }

    /** Whether the page's answers allow going on. */
    public boolean canProceed() {
        // With this default, a page that does not override canProceed never blocks Next.
        return true;
    }

    /** The user skipped the page: navigation is turned back on. */
    public void onSkip() {
        if (getActivity() instanceof OnboardingActivityCallbacks) {
            ((OnboardingActivityCallbacks) getActivity()).setNavigationEnabled(true);
        }
    }

    /** Enables the host's Next button as far as the page's answers allow. */
    public void updateNextButton() {
        // getActivity is null while the fragment is detached, and instanceof is false for null, so
        // this call does nothing then.
        if (getActivity() instanceof OnboardingActivityCallbacks) {
            ((OnboardingActivityCallbacks) getActivity()).setNextEnabled(canProceed());
        }
    }

    /** Shows that a request failed, with a Retry action that runs {@code retry}. */
    public void handleRetrofitError(Throwable throwable, View.OnClickListener retry) {
        // Hides the host's progress indicator so it does not keep spinning behind the message. The
        // Snackbar is skipped when the view is gone; otherwise it stays until it is dismissed or
        // Retry is tapped.
        if (getActivity() instanceof OnboardingActivityCallbacks) {
            ((OnboardingActivityCallbacks) getActivity()).setProgressVisible(false);
        }
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.something_went_wrong, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry, retry)
                    .show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens here, before onViewCreated, so setupViews can already use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(savedInstanceState);
        // Runs after setupViews, so the Next button reflects any state that setupViews restored.
        updateNextButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound. Nulling the field afterwards prevents
        // a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
