// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served here as a
// usable artifact): the place-search screen. Its search needs Google's Places servers, which can't
// be reached here, so it ends at once with RESULT_ERROR and a network-error status, and the
// caller's own failure path runs.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                new Status(CommonStatusCodes.NETWORK_ERROR, "Google's Places servers can't be reached")));
        finish();
    }
}
