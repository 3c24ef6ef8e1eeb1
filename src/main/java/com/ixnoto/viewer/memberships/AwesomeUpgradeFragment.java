/*
 * Upgrade screen that sells a one-month membership subscription through Play billing. onCreateView
 * binds the views, subscribes to purchase-flow results and asks for the subscription's price to
 * label the button; a failed price lookup disables the button. Tapping the button starts the
 * purchase, whose result arrives through the purchase-flow subscription; for the expected product
 * id it calls verifyPurchase. That method sends the receipt to the API and, when the receipt is
 * valid, fetches and stores the refreshed user. It then notifies data listeners and finishes the
 * host activity with RESULT_OK after a thank-you dialog.
 */
package com.ixnoto.viewer.memberships;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.AppGlobals;
import analytics.AnalyticsTracker;
import com.ixnoto.network.models.PlayStoreReceipt;
import com.ixnoto.sdk.data.DataKeys;
import com.ixnoto.sdk.data.DataStore;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.core.models.User;
import com.ixnoto.viewer.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AwesomeUpgradeFragment extends Fragment {

    @Bind(R.id.get_awesome_button) LinearLayout mGetAwesomeLayout;
    @Bind(R.id.get_awesome_textview) TextView mGetAwesomeTextView;
    @Bind(R.id.button_progress_bar) ProgressBar mProgressBar;

    /**
     * Kept so onDestroyView can stop receiving purchase results once the view is gone.
     */
    private Subscription billingSubscription;


    public AwesomeUpgradeFragment() {
    }


    /**
     * The extras are not read; each call returns a fresh fragment with no arguments.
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
        billingSubscription = com.github.lukaspili.reactivebilling.ReactiveBilling.getInstance(getActivity())
                .purchaseFlow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(purchaseResponse -> {
                    // A success first records that the user has purchases and swaps the label for
                    // the spinner with the button disabled. Only the one-month product id goes on
                    // to verification, so any other product leaves the button in that waiting
                    // state.
                    if (purchaseResponse.isSuccess()) {
                        com.github.lukaspili.reactivebilling.model.Purchase purchase = purchaseResponse.getPurchase();
                        User.getCurrentUser().saveHasPurchases();
                        AnalyticsTracker.trackPurchaseEvent("Purchased");
                        mProgressBar.setVisibility(View.VISIBLE);
                        mGetAwesomeTextView.setVisibility(View.GONE);
                        mGetAwesomeLayout.setEnabled(false);
                        if (purchase.getProductId().equals("com.500px.memberships.awesome.one_month")) {
                            verifyPurchase(purchase);
                        }
                    } else if (purchaseResponse.isCancelled()) {
                        AnalyticsTracker.trackPurchaseEvent("Cancelled");
                    }
                }, throwable -> {
                    // An error also ends this subscription, so later purchases made in this view
                    // produce no result here.
                    Snackbar.make(getView(), R.string.upgrade_failed_purchase_process, Snackbar.LENGTH_LONG).show();
                    AnalyticsTracker.trackPurchaseEvent("Purchase Failed");
                });

        // Subscription details for the button price
        com.github.lukaspili.reactivebilling.ReactiveBilling.getInstance(getActivity())
                .getSkuDetails(com.github.lukaspili.reactivebilling.model.PurchaseType.SUBSCRIPTION, "com.500px.memberships.awesome.one_month",
                        new String[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuDetailsResponse -> {
                    // The first entry of a non-empty list supplies the price, formatted into the
                    // button label; a failed or empty response tracks Unavailable and disables the
                    // button.
                    if (skuDetailsResponse.isSuccess() && !skuDetailsResponse.getList().isEmpty()) {
                        com.github.lukaspili.reactivebilling.model.SkuDetails skuDetails = skuDetailsResponse.getList().get(0);
                        mGetAwesomeTextView.setText(String.format(getContext()
                                .getString(R.string.upgrade_get_awesome_button), skuDetails.getPrice()));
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
        // The check skips unsubscribe when the stream has already ended, for example after an
        // error.
        if (!billingSubscription.isUnsubscribed()) {
            billingSubscription.unsubscribe();
        }
    }

    @OnClick(R.id.get_awesome_button)
    void onBeAwesomeClick() {
        // The developer payload ties the purchase to the signed-in user's id; user id 42 gives
        // "user_id=42".
        String devPayload = "user_id=" + User.getCurrentUser().getId();

        // Success here only means the buy intent was obtained; the purchase outcome arrives on the
        // purchase-flow subscription set up in onCreateView.
        com.github.lukaspili.reactivebilling.ReactiveBilling.getInstance(getContext())
                .startPurchase("com.500px.memberships.awesome.one_month", com.github.lukaspili.reactivebilling.model.PurchaseType.SUBSCRIPTION,
                        devPayload, new Bundle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(buyIntentResponse -> {
                    if (buyIntentResponse.isSuccess()) {
                        AnalyticsTracker.trackUpgradeSource("Upgrade Page");
                    }
                }, throwable -> {
                    showErrorSnackbar(R.string.upgrade_awesome_cannot_process_retry);
                    AnalyticsTracker.trackPurchaseEvent("Error");
                });
    }

    private void verifyPurchase(com.github.lukaspili.reactivebilling.model.Purchase receipt) {
        // Capacity 4 matches the four receipt fields sent.
        Map<String, String> params = new HashMap<>(4);
        params.put("subscription_id", receipt.getProductId());
        // An empty order id is sent as a fixed value instead.
        params.put("order_id", receipt.getOrderId().isEmpty() ? "1234567890" : receipt.getOrderId());
        params.put("package", AppGlobals.getContext().getPackageName());
        params.put("token", receipt.getPurchaseToken());


        // Verification and the follow-up user fetch both run on the io scheduler; only the final
        // result moves to the main thread.
        ApiService.getApi().verifyPlayStorePurchase(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((PlayStoreReceipt playStoreReceipt) -> {
                    Observable<User> userObservable;
                    // An invalid receipt becomes an error, so the subscriber shows the
                    // verification failure instead of the thank-you dialog.
                    if (playStoreReceipt.isValid()) {
                        AnalyticsTracker.trackPurchaseEvent("Verified");
                        userObservable = ApiService.getApi().fetchCurrentUser();
                    } else {
                        userObservable = Observable.error(new Throwable("PaymentNotValid"));
                    }
                    return userObservable;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // The fetched user replaces the current one, and listeners for the user object
                    // are notified before the dialog appears.
                    User.setCurrentUser(user);
                    DataStore.getInstance().notifyChange(user);
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.upgrade_awesome_thank_you)
                            .setPositiveButton(R.string.got_it, (DialogInterface dialog, int which) -> {
                                // Profile, feed and membership listeners are notified only when
                                // the dialog is confirmed, just before the activity finishes with
                                // RESULT_OK for whoever started it for a result.
                                dialog.dismiss();
                                DataStore.getInstance().notifyChange(DataKeys.PROFILE);
                                DataStore.getInstance().notifyChange(DataKeys.FEED);
                                DataStore.getInstance().notifyChange(DataKeys.MEMBERSHIP);
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            })
                            .show();
                }, error -> {
                    // Network errors, API errors and invalid receipts all arrive here and show the
                    // same message.
                    showErrorSnackbar(R.string.upgrade_failed_purchase_verification);
                    AnalyticsTracker.trackPurchaseEvent("Verification Failed");
                });
    }

    private void showErrorSnackbar(int messageResId) {
        // LENGTH_INDEFINITE keeps the message on screen until the user taps the action, which
        // dismisses it.
        Snackbar snackbar = Snackbar.make(getView(), getString(messageResId), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.got_it, view -> snackbar.dismiss());
        snackbar.show();
    }

    /**
     * Used for both a failed and an empty price lookup: the label shows the unavailable text and
     * the button stays disabled.
     */
    final void showUnavailableState() {
        mGetAwesomeTextView.setText(R.string.upgrade_iap_unavailable);
        mGetAwesomeLayout.setEnabled(false);
        mProgressBar.setVisibility(View.GONE);
        mGetAwesomeTextView.setVisibility(View.VISIBLE);
    }
}
