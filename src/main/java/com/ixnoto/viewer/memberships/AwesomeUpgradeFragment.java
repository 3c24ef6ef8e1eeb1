package com.ixnoto.viewer.memberships;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.core.App;
import com.ixnoto.network.analytics.AnalyticsTracker;
import com.ixnoto.network.models.PlayStoreReceipt;
import com.ixnoto.sdk.data.DataKeys;
import com.ixnoto.sdk.data.DataStore;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.models.User;
import com.ixnoto.viewer.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the monthly membership price, starts the purchase, and verifies it with the server.
 */
public class AwesomeUpgradeFragment extends Fragment {

    @Bind(R.id.get_awesome_button) LinearLayout mGetAwesomeLayout;
    @Bind(R.id.get_awesome_textview) TextView mGetAwesomeTextView;
    @Bind(R.id.button_progress_bar) ProgressBar mProgressBar;

    private Subscription billingSubscription;


    public AwesomeUpgradeFragment() {
    }


    /**
     * The extras are ignored; every instance is built the same way.
     */
    public static AwesomeUpgradeFragment newInstance(Bundle extras) {
        AwesomeUpgradeFragment fragment = new AwesomeUpgradeFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awesome_upgrade, container, false);
        ButterKnife.bind(this, view);

        getActivity().setTitle(getString(R.string.upgrade_awesome_title));
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                getContext().getResources().getColor(R.color.pxWhite),
                PorterDuff.Mode.MULTIPLY);

        // Purchase flow results
        billingSubscription = com.github.lukaspili.reactivebilling.d_2.a(getActivity())
                .a()
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .a(purchaseResponse -> {
                    if (purchaseResponse.k_()) {
                        com.github.lukaspili.reactivebilling.a.a_2 purchase = purchaseResponse.b();
                        // Records a local purchase before verification, so this happens even if
                        // verification later fails.
                        User.getCurrentUser().saveHasPurchases();
                        AnalyticsTracker.trackPurchaseEvent("Purchased");
                        // The button stays disabled with a spinner while verification runs.
                        mProgressBar.setVisibility(View.VISIBLE);
                        mGetAwesomeTextView.setVisibility(View.GONE);
                        mGetAwesomeLayout.setEnabled(false);
                        if (purchase.c().equals("com.500px.memberships.awesome.one_month")) {
                            verifyPurchase(purchase);
                        }
                    } else if (purchaseResponse.c()) {
                        AnalyticsTracker.trackPurchaseEvent("Cancelled");
                    }
                }, throwable -> {
                    Snackbar.make(getView(), R.string.upgrade_failed_purchase_process, Snackbar.LENGTH_LONG).c();
                    AnalyticsTracker.trackPurchaseEvent("Purchase Failed");
                });

        // Subscription details for the button price
        com.github.lukaspili.reactivebilling.d_2.a(getActivity())
                .a(com.github.lukaspili.reactivebilling.a.c_2.SUBSCRIPTION, "com.500px.memberships.awesome.one_month",
                        new String[0])
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .a(skuDetailsResponse -> {
                    if (skuDetailsResponse.k_() && !skuDetailsResponse.a().isEmpty()) {
                        com.github.lukaspili.reactivebilling.a.d_2 skuDetails = skuDetailsResponse.a().get(0);
                        mGetAwesomeTextView.setText(String.format(getContext()
                                .getString(R.string.upgrade_get_awesome_button), skuDetails.a()));
                        mProgressBar.setVisibility(View.GONE);
                        mGetAwesomeTextView.setVisibility(View.VISIBLE);
                    } else {
                        AnalyticsTracker.trackPurchaseEvent("Unavailable");
                        showUnavailableState();
                    }
                }, throwable -> showUnavailableState());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the purchase-result subscription is kept and released here; the SKU details request
        // is not stored.
        if (!billingSubscription.c()) {
            billingSubscription.A_();
        }
    }

    @OnClick(R.id.get_awesome_button)
    void onBeAwesomeClick() {
        // The developer payload carries the current user id with the purchase.
        String devPayload = "user_id=" + User.getCurrentUser().getId();

        com.github.lukaspili.reactivebilling.d_2.a(getContext())
                .a("com.500px.memberships.awesome.one_month", com.github.lukaspili.reactivebilling.a.c_2.SUBSCRIPTION,
                        devPayload, new Bundle())
                .b(Schedulers.d())
                .a(AndroidSchedulers.a())
                .a(buyIntentResponse -> {
                    if (buyIntentResponse.k_()) {
                        AnalyticsTracker.trackUpgradeSource("Upgrade Page");
                    }
                }, throwable -> {
                    showErrorSnackbar(R.string.upgrade_awesome_cannot_process_retry);
                    AnalyticsTracker.trackPurchaseEvent("Error");
                });
    }

    private void verifyPurchase(com.github.lukaspili.reactivebilling.a.a_2 receipt) {
        Map<String, String> params = new HashMap<>(4);
        params.put("subscription_id", receipt.c());
        // An empty order id is replaced by a fixed placeholder so the parameter is never empty.
        params.put("order_id", receipt.a().isEmpty() ? "1234567890" : receipt.a());
        params.put("package", App.getContext().getPackageName());
        params.put("token", receipt.e());


        ApiService.getApi().verifyPlayStorePurchase(params)
                .b(Schedulers.d())
                .a(Schedulers.d())
                .c((PlayStoreReceipt playStoreReceipt) -> {
                    Observable<User> userObservable;
                    if (playStoreReceipt.isValid()) {
                        AnalyticsTracker.trackPurchaseEvent("Verified");
                        userObservable = ApiService.getApi().fetchCurrentUser();
                    } else {
                        userObservable = Observable.error(new Throwable("PaymentNotValid"));
                    }
                    return userObservable;
                })
                .a(AndroidSchedulers.a())
                .a(user -> {
                    User.setCurrentUser(user);
                    DataStore.getInstance().notifyChange(user);
                    new AlertDialog.Builder(getContext())
                            .b(R.string.upgrade_awesome_thank_you)
                            .a(R.string.got_it, (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                                // Refreshes the profile, feed, and membership data before
                                // returning RESULT_OK to the caller.
                                DataStore.getInstance().notifyChange(DataKeys.PROFILE);
                                DataStore.getInstance().notifyChange(DataKeys.FEED);
                                DataStore.getInstance().notifyChange(DataKeys.MEMBERSHIP);
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            })
                            .c();
                }, error -> {
                    showErrorSnackbar(R.string.upgrade_failed_purchase_verification);
                    AnalyticsTracker.trackPurchaseEvent("Verification Failed");
                });
    }

    private void showErrorSnackbar(int messageResId) {
        // The snackbar stays until the user dismisses it with its action.
        Snackbar snackbar = Snackbar.make(getView(), getString(messageResId), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.got_it, view -> snackbar.d());
        snackbar.c();
    }

    /**
     * Disables the buy button and shows the unavailable text in place of the price.
     */
    final void showUnavailableState() {
        mGetAwesomeTextView.setText(R.string.upgrade_iap_unavailable);
        mGetAwesomeLayout.setEnabled(false);
        mProgressBar.setVisibility(View.GONE);
        mGetAwesomeTextView.setVisibility(View.VISIBLE);
    }
}
