/*
 * Form page where the photographer picks a currency and enters hourly and daily rates.
 * onCreateView lets the base FormPage build the view, then sets up the currency autocomplete
 * field. Choosing a currency stores it and rewrites both rate hints and floating labels to include
 * its code. saveData copies the currency and both rates into the shared photographer only when a
 * currency has been chosen.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;

import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.CurrencyAdapter;
import com.ixnoto.viewer.assignments.form.FormPage;
import com.ixnoto.viewer.assignments.form.models.Currency;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RatesPage extends FormPage {

    @Bind(R.id.rate_currency) MaterialAutoCompleteTextView mRateCurrencyEdit;
    @Bind(R.id.hourly_rate) MaterialEditText mHourlyRateEditText;
    @Bind(R.id.daily_rate) MaterialEditText mDailyRateEditText;

    CurrencyAdapter currencyAdapter;
    Currency selectedCurrency;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rates_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are used right after this call, so the base onCreateView must have
        // inflated the view and bound them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        currencyAdapter = new CurrencyAdapter(getContext());
        // Currency suggestions start after two typed characters.
        mRateCurrencyEdit.setThreshold(2);
        mRateCurrencyEdit.setAdapter(currencyAdapter);
        mRateCurrencyEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Currency currency = currencyAdapter.getCurrency(i);

                // If the adapter has no currency at that position, the previous selection and
                // hints stay unchanged.
                if (currency == null){
                    return;
                }

                selectedCurrency = currency;

                // The currency code fills the placeholder of the format string, and the floating
                // label then copies the new hint.
                mHourlyRateEditText.setHint(String.format(getContext().getString(R.string.assignments_hourly_rate_with_currency),
                        currency.getCode()));
                mHourlyRateEditText.setFloatingLabelText(mHourlyRateEditText.getHint());

                mDailyRateEditText.setHint(String.format(getContext().getString(R.string.assignments_daily_rate_with_currency),
                        currency.getCode()));
                mDailyRateEditText.setFloatingLabelText(mDailyRateEditText.getHint());
            }
        });

        return rootView;
    }

    public static RatesPage newInstance(){
        return new RatesPage();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_add_service_rates);
    }

    @Override
    public void saveData() {
        // Without a chosen currency nothing is saved, not even rates typed into the fields.
        if (selectedCurrency != null){
            Photographer photographer = photographerHolder.getPhotographer();

            photographer.setCurrency(selectedCurrency.getCode());
            photographer.setCurrencyDisplayString(selectedCurrency.getDisplayString());

            photographer.setServiceRateHourly(mHourlyRateEditText.getText().toString());
            photographer.setServiceRateDaily(mDailyRateEditText.getText().toString());
        }
    }
}
