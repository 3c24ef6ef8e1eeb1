/*
 * Runs account deactivation through DeactivateAccountViewModel: a tap on the button calls
 * deactivateAccount, and the fragment reacts to the status LiveData it observes. Loading disables
 * the button and shows it busy, and an error enables it again and shows a snackbar. Success
 * replaces the fragment container with SeeYouSoonFragment on the back stack. The observer is tied
 * to the view lifecycle, and mMovedOnAfterSuccess keeps a success handed again to a new observer
 * from opening the next screen twice.
 */
package com.ixnoto.viewer.deactivate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoto.ui.inputs.ProgressButton;
import com.ixnoto.viewer.R;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import com.ixnoto.core.rest.ResultState;

public class DeactivateAccountFragment extends Fragment {

    @BindView(R.id.deactivate_button)
    public ProgressButton mDeactivateButton;

    public DeactivateAccountViewModel viewModel;

    // Set once the current success has moved the screen on, so a redelivered state is not acted on.
    private boolean mMovedOnAfterSuccess;

    public Unbinder unbinder;

    public static DeactivateAccountFragment newInstance() {
        return new DeactivateAccountFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DeactivateAccountViewModel.class);
        // The view model is scoped to this fragment, so its last status survives and LiveData
        // hands it to each new observer registered here.
        viewModel.getDeactivationStatus().observe(getViewLifecycleOwner(), accepted -> {
            if (accepted == null) {
                return;
            }
            // States (ResultState): finished, in progress, failed
            switch (accepted.state) {
                // Any other state has no effect.
                case ResultState.SUCCESS:
                    if (mMovedOnAfterSuccess) {
                        break;
                    }
                    mMovedOnAfterSuccess = true;
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    // Replacing the container takes this fragment off screen, and the transaction
                    // is added to the back stack.
                    transaction.replace(R.id.fragment_container,
                            SeeYouSoonFragment.newInstance(),
                            null);
                    transaction.addToBackStack((String) null);
                    transaction.commit();
                    break;
                case ResultState.LOADING:
                    // A new attempt resets the flag, so its own success will move the screen on
                    // again.
                    mMovedOnAfterSuccess = false;
                    mDeactivateButton.setEnabled(false);
                    mDeactivateButton.setBusy(true);
                    break;
                case ResultState.ERROR:
                    mDeactivateButton.setEnabled(true);
                    mDeactivateButton.setBusy(false);
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar.make(getView(), R.string.gdpr_accept_error, 0).show();
                    break;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.deactivate_account_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        getActivity().setTitle(R.string.deactivate_account_title);
        return view;
    }

    @OnClick(R.id.deactivate_button)
    public void onDeactivateButtonClick() {
        viewModel.deactivateAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
