/*
 * Shows the GDPR consent text, with tappable links, and an accept button on a darkened background.
 * While attached to a window, it listens on the event bus for GDPR consent results and enables the
 * accept button from their boolean value. Tapping accept disables the button and then passes the
 * tap to the caller's listener.
 */
package com.ixnoto.viewer.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.sdk.events.EventBus;
import com.ixnoto.sdk.events.ModelObserver;
import com.ixnoto.sdk.events.Result;
import com.ixnoto.viewer.R;

public class FeedGdprBanner extends LinearLayout {
    @BindView(R.id.gdpr_text)
    TextView mGdprText;

    @BindView(R.id.gdpr_agree_button)
    Button mGdprAcceptButton;

    /**
     * This is a field, not a local, so the same observer instance goes to both subscribe and
     * unsubscribe.
     */
    private ModelObserver<Result<Boolean>> subscriber = new ModelObserver<Result<Boolean>>() {
        @Override
        public void onUpdate(Result<Boolean> result) {
            super.onUpdate(result);
            mGdprAcceptButton.setEnabled(result.getData());
        }
    };

    public FeedGdprBanner(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        View root = inflate(getContext(), R.layout.feed_gdpr_banner, this);
        // Inflating with this view as the parent returns this view, so both arguments are the
        // banner itself.
        ButterKnife.bind(root, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.gdpr_background);
        // Dims the background drawable with the translucent colour using DARKEN blending.
        getBackground().setColorFilter(ContextCompat.getColor(context,
                R.color.translucentBlackLight), PorterDuff.Mode.DARKEN);
        mGdprText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAcceptClickListener(final OnClickListener listener) {
        mGdprAcceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the listener runs, so repeated taps cannot reach
                // it again. It is enabled again only by a consent update or by
                // setAcceptButtonEnabled.
                mGdprAcceptButton.setEnabled(false);
                listener.onClick(mGdprAcceptButton);
            }
        });
    }

    public void setAcceptButtonEnabled(boolean enabled) {
        mGdprAcceptButton.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing here and unsubscribing on detach means the button only follows consent
        // results while the view is in a window.
        EventBus.getInstance().subscribe(subscriber).addKey(Result.GDPR_CONSENT);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unsubscribe(subscriber).removeKey(Result.GDPR_CONSENT);
    }
}
