/*
 * A LinearLayout banner holding a text view and an accept button, whose two fields are filled from
 * the layout ids by FeedGdprBannerView_ViewBinding.
 */
package com.ixnoto.viewer.feedv2.views;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoto.core.utils.BindableView;
import com.ixnoto.viewer.R;

public class FeedGdprBannerView extends LinearLayout implements BindableView {

    @BindView(R.id.gdpr_text)
    TextView mGdprText;

    @BindView(R.id.gdpr_agree_button)
    Button mGdprAcceptButton;

    protected FeedGdprBannerView() {
        super(null);
    }

}
