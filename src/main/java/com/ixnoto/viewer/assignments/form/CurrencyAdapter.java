/*
 * Feeds an autocomplete field with every currency the runtime knows, converted to the app's
 * Currency model with a code and a "CODE - name" label. The list is built once per adapter and
 * sorted by code. getCurrency reads from ArrayAdapter's filtered items.
 */
package com.ixnoto.viewer.assignments.form;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixnoto.viewer.assignments.form.models.Currency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The currencies that the device knows (java.util.Currency), sorted by code and shown as
 * "CODE - name", for the rates page's autocomplete field; its filter matches the start of a word.
 */
public class CurrencyAdapter extends ArrayAdapter<Currency> {

    public CurrencyAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line, availableCurrencies());
    }

    /** The currency shown at the position in the filtered list, or null past its end. */
    public Currency getCurrency(int position) {
        // Out-of-range positions, such as -1, give null instead of an exception.
        return position >= 0 && position < getCount() ? getItem(position) : null;
    }

    private static List<Currency> availableCurrencies() {
        // getAvailableCurrencies returns an unordered Set, so it is copied into a list that can be
        // sorted.
        List<java.util.Currency> all = new ArrayList<>(java.util.Currency.getAvailableCurrencies());
        // Sorts by ISO 4217 code, so AUD comes before EUR.
        Collections.sort(all, (a, b) -> a.getCurrencyCode().compareTo(b.getCurrencyCode()));
        List<Currency> currencies = new ArrayList<>();
        for (java.util.Currency currency : all) {
            // getDisplayName uses the default locale, so the name in the label follows the device
            // language, for example "EUR - Euro" on an English device.
            currencies.add(new Currency(currency.getCurrencyCode(),
                    currency.getCurrencyCode() + " - " + currency.getDisplayName()));
        }
        return currencies;
    }
}
