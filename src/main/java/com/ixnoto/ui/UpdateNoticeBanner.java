/*
 * Shows a red horizontal banner asking the user to update, and opens the app's store listing when
 * the update button is tapped. The constructor builds the whole view at once: it colors and
 * orients the layout, inflates the banner content into itself, binds the views with ButterKnife,
 * and then swaps the default notice text for a message from the app config when one is present.
 * The click handler tries a market: URI first and falls back to a web store URL if starting that
 * activity throws. Both intents get the same flags through setFlags.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.viewer.R;

import app.common.core.AppConfigManager;

public class UpdateNoticeBanner extends LinearLayout {

    @BindView(R.id.update_notice)
    public TextView mUpdateNotice;

    public UpdateNoticeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpBanner();
    }

    public final void setUpBanner() {
        setBackgroundColor(getResources().getColor(R.color.negative_red));
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflation must come before ButterKnife.bind, or mUpdateNotice and the update button
        // could not be found in the view tree.
        inflate(getContext(), R.layout.update_notice_banner_view, this);
        ButterKnife.bind(this);

        // If no config is loaded, or its message is empty, the text from the inflated layout stays
        // in place.
        if (AppConfigManager.getInstance().hasConfig()) {
            String message = AppConfigManager.getInstance().config.getUnsupportedAndroidVersionMessage();
            if (!TextUtils.isEmpty(message)) {
                mUpdateNotice.setText(message);
            }
        }
    }

    @OnClick(R.id.update_button)
    public void onUpdateClicked() {
        String appPackageName = getContext().getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackageName));
        setFlags(marketIntent);
        // Any exception here, such as no app handling market: URIs, triggers the web fallback; a
        // failure of the fallback itself is not caught.
        try {
            getContext().startActivity(marketIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName));
            setFlags(browserIntent);
            getContext().startActivity(browserIntent);

        }
    }

    private void setFlags(Intent intent) {
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //If API >= 21, open the Play Store app as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            // Before API 21, this flag asks for the store activity to be cleared when the task is
            // reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
    }
}
