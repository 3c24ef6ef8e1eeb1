package app.foryou.listeners;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.wrapper.TypedDelegate;
import input.InputContent;
import popup.PopupDismissListener;
import window.ContentInfoBuilder;
import window.ContentInfoBuilderImpl;
import window.ViewCompat;

/**
 * Clears the card's selected state when a popup closes, and forwards rich input content to the
 * same card.
 */
public final class CardDismissListener implements PopupDismissListener {
    public final int dismissType;
    public final View card;

    public CardDismissListener(View view, int dismissType) {
        this.dismissType = dismissType;
        this.card = view;
    }

    @Override
    public void onDismiss() {
        // every card type only clears its selected state
        int dismissCardType = this.dismissType; switch (dismissCardType) {
            case 0: this.card.setSelected(false); break;
            case 1: this.card.setSelected(false); break;
            case 2: this.card.setSelected(false); break;
            case 3: this.card.setSelected(false); break;
            default: this.card.setSelected(false); break;
        }
    }

    public boolean receiveContent(TypedDelegate typedDelegate, int flags, Bundle extra) {
        // On API 25+, flag bit 1 requests read permission for the content first; if that throws,
        // nothing is delivered and false is returned.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContent) typedDelegate.delegate).requestPermission();
            } catch (Exception ce) {
                return false;
            }
            Object data = ((InputContent) typedDelegate.delegate).getInputContentInfo();
            // Copy the caller's bundle instead of writing the content info into it.
            if (extra == null) {
                extra = new Bundle();
            } else {
                extra = new Bundle(extra);
            }
            extra.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) data);
        }
        InputContent typedDelegateImpl = (InputContent)typedDelegate.delegate;
        ClipData cli = new ClipData(typedDelegateImpl.getDescription(), new android.content.ClipData.Item(typedDelegateImpl.getContentUri()));
        ContentInfoBuilder payload;
        // API 31+ builds through TypedDelegate, older versions through the compat builder; both
        // use source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            payload = new TypedDelegate(cli, 2);
        } else {
            ContentInfoBuilderImpl builderImpl = new ContentInfoBuilderImpl();
            payload = builderImpl;
            builderImpl.clip = cli;
            builderImpl.source = 2;
        }
        payload.setLinkUri(typedDelegateImpl.getLinkUri());
        payload.setExtras(extra);
        // A null result counts as success; any returned remainder gives false.
        return ViewCompat.performReceiveContent(this.card, payload.build()) == null;
    }
}
