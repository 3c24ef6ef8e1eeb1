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

import f.b.k.p_2;
import f.d0.j0;
import f.n.d.k0;

import app.shared.viewer.deactivate.DeactivateAccountViewModel;

/**
 * Asks the view model to deactivate the account and follows its state. The button is busy while
 * the request runs, can be tried again after a failure, and on success the screen moves on to
 * SeeYouSoonFragment.
 */
public class DeactivateAccountFragment extends Fragment {

    @BindView(R.id.deactivate_button)
    public ProgressButton mDeactivateButton;

    public DeactivateAccountViewModel viewModel;

    public Unbinder unbinder;

    public static DeactivateAccountFragment newInstance() {
        return new DeactivateAccountFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel stays null until this runs, and the button handler assumes it is already set.
        viewModel = p_2.j_2.a(this).a(DeactivateAccountViewModel.class);
        viewModel.getDeactivationState().a(this, accepted -> {
            // A null state is ignored and the button keeps its current look.
            if (accepted == null) {
                return;
            }
            // Status ordinals: 0 finished, 3 in progress, 4 failed
            switch (accepted.status.ordinal()) {
                // The switch uses enum ordinals, so reordering the status enum changes which
                // branch runs. Any other ordinal has no effect.
                case 0:
                    k0 transaction = getActivity().getSupportFragmentManager()
                            .a();
                    transaction.a(R.id.fragment_container,
                            SeeYouSoonFragment.newInstance(),
                            null);
                    transaction.a((String) null);
                    transaction.a();
                    break;
                case 3:
                    mDeactivateButton.setEnabled(false);
                    mDeactivateButton.setBusy(true);
                    break;
                case 4:
                    // Re-enabling here lets the user try again after the error message.
                    mDeactivateButton.setEnabled(true);
                    mDeactivateButton.setBusy(false);
                    j0.b(getView(), R.string.gdpr_accept_error, 0).k();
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
        viewModel.deactivate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
